package com.zalvotro.mabeef.ui.screen.mod

import androidx.lifecycle.Observer
import state.SelectionState

/**
 * What the Files dialog sends back under "Download": true once a file was picked.
 */
typealias ModDownload = Boolean

class ModDownloadObserver(private val fragment: ModView) : Observer<ModDownload?> {
    override fun onChanged(value: ModDownload?) {
        val file = SelectionState.selectedFile
        if (value == true && file != null) ModPresenter(fragment).download(file)
    }
}
