// Stand-in for the image slider library's view, which no registry serves.
package com.smarteist.autoimageslider

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class SliderView(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    fun setSliderAdapter(adapter: PagerAdapter) = setAdapter(adapter)
}
