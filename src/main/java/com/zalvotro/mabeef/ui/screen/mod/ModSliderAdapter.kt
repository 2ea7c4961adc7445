/*
 * Pages through a list of image urls, creating an ImageView per page for Picasso to load into and
 * removing it when the pager drops the page; the view itself is the page's key, hence the identity
 * check.
 */
package com.zalvotro.mabeef.ui.screen.mod

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.squareup.picasso.Picasso

class ModSliderAdapter(private val images: List<String>) : PagerAdapter() {
    override fun getCount() = images.size
    override fun isViewFromObject(view: View, item: Any) = view === item
    override fun instantiateItem(container: ViewGroup, position: Int) = ImageView(container.context).also {
        container.addView(it)
        Picasso.get().load(images[position]).into(it)
    }
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
}
