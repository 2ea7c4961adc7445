/*
 * Holds state shared across presenters and a count formatter.
 */
package com.zalvotro.mabeef.utils

import state.SelectionState
import java.io.File
import java.util.Locale

// The selected mod's file to unpack or install, and whether the game has it
object DownloadTracker {
    val state = State()

    class State(var value: File? = null, var installed: Boolean = false) {
        fun update(value: File?) {
            this.value = value
            // A new file always starts as not yet installed.
            installed = false
        }
    }
}

object Preference {
    val MOD
        get() = SelectionState.get()

    var task: i1.c_2? = null
}

// 1520 is "1.5K"
fun Int.toThousands(): String = if (this < 1000) toString() else String.format(Locale.ROOT, "%.1fK", this / 1000f)
