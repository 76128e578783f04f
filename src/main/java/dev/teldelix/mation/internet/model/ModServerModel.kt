/*
 * Gson target for one post, with nested title, content and meta_box objects whose classes unwrap
 * the title text, the description and the download file list.
 */
package dev.teldelix.mation.internet.model

import com.google.gson.annotations.SerializedName

class ModServerModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val titleServerModel: TitleServerModel,
    @SerializedName("content")
    val contentServerModel: ContentServerModel,
    @SerializedName("jetpack_featured_media_url")
    val imageUrl: String,
    @SerializedName("meta_box")
    val filesBoxServerModel: FilesBoxServerModel
)
