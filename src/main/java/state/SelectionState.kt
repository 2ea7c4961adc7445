package state

import model.FileItem
import model.ModItem

object SelectionState {
    var mods = emptyList<ModItem>()
    var selectedMod: ModItem? = null
    var selectedFile: FileItem? = null

    // True once a file was picked in the Files dialog
    var flag = false

    fun get() = selectedMod!!
}
