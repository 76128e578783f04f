/*
 * Gson maps the server's "rendered" field of a content object to description.
 */
package dev.teldelix.mation.internet.model

import com.google.gson.annotations.SerializedName

class ContentServerModel(
    @SerializedName("rendered")
    val description: String
)
