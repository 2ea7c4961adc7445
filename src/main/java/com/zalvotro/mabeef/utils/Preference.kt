package com.zalvotro.mabeef.utils

import state.SelectionState

object Preference {
    val MOD
        get() = SelectionState.get()

    // The running download
    var task: i1.c_2? = null
}
