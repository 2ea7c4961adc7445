/*
 * Holds one catalog mod; url is its first file's address, or empty when it has no files.
 */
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
    val url
        get() = files.firstOrNull()?.url ?: ""
}
