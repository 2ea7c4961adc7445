package com.zalvotro.mabeef.model

import model.FileItem

data class ModDetails(
    val name: String,
    val description: String,
    val downloads: Int,
    val likes: Int,
    val dislikes: Int,
    val files: List<FileItem>
) {
    // The first file's url, "" for a mod without files
    val url
        get() = files.firstOrNull()?.url ?: ""
}
