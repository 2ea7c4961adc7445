package com.zalvotro.mabeef.ui.screen.mod

import android.content.Context
import androidx.navigation.NavController
import com.zalvotro.mabeef.model.ModDetails

interface ModView {
    fun viewContext(): Context
    fun navController(): NavController
    fun showMessage(message: String)
    fun showMod(mod: ModDetails)
    fun showUnpackButton()
    fun showInstallButton()
    fun showLaunchButton()
    fun updateProgress(progress: Int)
}
