/*
 * A mod file's title and url, plus ModItem as ModDetails' other name.
 */
package model

data class FileItem(val title: String, val url: String)

typealias ModItem = com.zalvotro.mabeef.model.ModDetails
