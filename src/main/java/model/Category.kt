/*
 * Category data; id is a plain constructor parameter, not a stored property.
 */
package model

class Category(
    id: Int,
    val name: String,
    val description: String,
    val imageUrl: String,
    val links: List<Link>?,
)
