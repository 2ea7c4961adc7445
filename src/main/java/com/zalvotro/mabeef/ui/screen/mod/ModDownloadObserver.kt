package com.zalvotro.mabeef.ui.screen.mod

import androidx.lifecycle.Observer
import state.SelectionState

/**
 * What the Files dialog sends back under "Download": true once a file was picked.
 */
typealias ModDownload = Boolean

fun ModDownloadObserver(fragment: ModView) = Observer<ModDownload?> { picked ->
    val file = SelectionState.selectedFile
    if (picked == true && file != null) ModPresenter(fragment).download(file)
}
