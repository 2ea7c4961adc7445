/*
 * Process-wide selection shared across screens; get throws while no mod is selected.
 */
package state

import model.FileItem
import model.ModItem

object SelectionState {
    var mods = emptyList<ModItem>()
    var selectedMod: ModItem? = null
    var selectedFile: FileItem? = null
    var flag = false

    fun get() = selectedMod!!
}
