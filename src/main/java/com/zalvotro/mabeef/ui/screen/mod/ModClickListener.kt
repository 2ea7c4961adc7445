package com.zalvotro.mabeef.ui.screen.mod

import android.view.View

/**
 * Action 0 is the install button, 1 the back arrow.
 */
fun ModClickListener(fragment: ModView, action: Int) = View.OnClickListener {
    if (action == 0) ModPresenter(fragment).next() else fragment.navController().popBackStack()
}
