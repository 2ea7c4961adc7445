package catalog

import android.content.Context

import androidx.navigation.NavController

import model.ModItem

interface MainView {
    fun showMessage(message: String)
    fun provideContext(): Context
    fun navController(): NavController
    fun showMods(mods: List<ModItem>)
}
