package com.zalvotro.mabeef.utils

import java.io.File

/**
 * How far the selected mod's install flow has come.
 */
object DownloadTracker {
    val state = State()

    class State {
        /**
         * The archive to unpack or the mod file to install; null before the download.
         */
        var value: File? = null

        /**
         * True once the mod file went to the game.
         */
        var installed = false

        fun update(value: File?) {
            this.value = value
            installed = false
        }
    }
}
