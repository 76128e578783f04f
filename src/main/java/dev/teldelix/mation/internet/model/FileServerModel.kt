/*
 * Gson target for one downloadable file entry, mapping the server's ID, name, url and path fields.
 */
package dev.teldelix.mation.internet.model

import com.google.gson.annotations.SerializedName

class FileServerModel(
    @SerializedName("ID")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("path")
    val path: String
)
