package model

data class FileItem(val title: String, val url: String)

// The catalog's name for the mod model
typealias ModItem = com.zalvotro.mabeef.model.ModDetails
