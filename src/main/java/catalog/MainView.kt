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

/**
 * One row a mod, with its name, as the file rows are made.
 */
fun ModAdapter(mods: List<ModItem>, onClick: (Int) -> Unit) =
    FileAdapter(mods.map { FileItem(it.name, it.url) }, onClick)

/**
 * Back on the catalog screen closes the app.
 */
class BackPressedCallback(private val fragment: Fragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = fragment.requireActivity().finish()
}
