package catalog

import app.filelist.FileAdapter

import model.FileItem
import model.ModItem

/**
 * One row a mod, with its name, as the file rows are made.
 */
fun ModAdapter(mods: List<ModItem>, onClick: (Int) -> Unit) =
    FileAdapter(mods.map { FileItem(it.name, it.url) }, onClick)
