/*
 * Gson maps the server's "rendered" field of a title object to title.
 */
package dev.teldelix.mation.internet.model

import com.google.gson.annotations.SerializedName

class TitleServerModel(
    @SerializedName("rendered")
    val title: String
)
