package model

data class FileItem(val title: String, val url: String)
