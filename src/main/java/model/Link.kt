/*
 * Holds a link's title and URL as read-only strings.
 */
package model

class Link(
    val title: String,
    val url: String,
)
