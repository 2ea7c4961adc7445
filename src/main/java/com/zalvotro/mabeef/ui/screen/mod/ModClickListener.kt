package com.zalvotro.mabeef.ui.screen.mod

import android.view.View

/**
 * Action 0 is the install button, 1 the back arrow.
 */
class ModClickListener(private val fragment: ModView, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 0) ModPresenter(fragment).next() else fragment.navController().popBackStack()
    }
}
