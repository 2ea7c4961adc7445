/*
 * Declares what the catalog screen gives its presenter, plus two helpers: mods listed through the
 * file adapter by name and first file url, and a back handler, always enabled, that finishes the
 * activity.
 */
package catalog

import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.filelist.FileAdapter
import model.FileItem
import model.ModItem

interface MainView {
    fun showMessage(message: String)
    fun provideContext(): Context
    fun navController(): NavController
    fun showMods(mods: List<ModItem>)
}

fun ModAdapter(mods: List<ModItem>, onClick: (Int) -> Unit) =
    FileAdapter(mods.map { FileItem(it.name, it.url) }, onClick)

class BackPressedCallback(private val fragment: Fragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = fragment.requireActivity().finish()
}
