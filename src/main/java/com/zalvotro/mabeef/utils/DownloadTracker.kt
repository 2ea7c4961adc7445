package com.zalvotro.mabeef.utils

import java.io.File

/**
 * The selected mod's last step: the archive to unpack or the mod file to install, and whether the
 * game has it; no file before the download.
 */
object DownloadTracker {
    val state = State()

    class State(var value: File? = null, var installed: Boolean = false) {
        fun update(value: File?) {
            this.value = value
            installed = false
        }
    }
}
