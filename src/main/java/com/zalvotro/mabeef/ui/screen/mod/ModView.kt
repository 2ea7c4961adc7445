/*
 * Declares what the mod screen offers ModPresenter and builds its listeners; each event makes a
 * new presenter, so only DownloadTracker carries progress between them.
 */
package com.zalvotro.mabeef.ui.screen.mod

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import com.zalvotro.mabeef.model.ModDetails
import state.SelectionState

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

// Action 0 is the install button, 1 the back arrow
fun ModClickListener(fragment: ModView, action: Int) = View.OnClickListener {
    if (action == 0) ModPresenter(fragment).next() else fragment.navController().popBackStack()
}

// The Files dialog's "Download" flag: true once a file was picked
typealias ModDownload = Boolean

fun ModDownloadObserver(fragment: ModView) = Observer<ModDownload?> { picked ->
    val file = SelectionState.selectedFile
    // Downloads only when the flag is true and a file was chosen; false or null does nothing.
    if (picked == true && file != null) ModPresenter(fragment).download(file)
}
