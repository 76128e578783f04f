/*
 * Gson target for the list found under the server's download_files key.
 */
package dev.teldelix.mation.internet.model

import com.google.gson.annotations.SerializedName

class FilesBoxServerModel(
    @SerializedName("download_files")
    val files: List<FileServerModel>
)
