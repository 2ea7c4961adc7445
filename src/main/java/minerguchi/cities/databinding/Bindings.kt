package minerguchi.cities.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.smarteist.autoimageslider.SliderView

import minerguchi.cities.R

// The view bindings that the Android build generates from the layouts, with the members in use.

class FragmentMainBinding(val root: View) {
    val recyclerViewCatalog: RecyclerView = root.findViewById(R.id.recyclerViewCatalog)
    val progressBarCatalog: ProgressBar = root.findViewById(R.id.progressBarCatalog)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = FragmentMainBinding(
            inflater.inflate(R.layout.fragment_main, parent, false).also { if (attach) parent!!.addView(it) }
        )
    }
}

class FragmentModBinding(val root: View) {
    val imageViewBack: ImageView = root.findViewById(R.id.imageViewBack)
    val textViewModTitle: TextView = root.findViewById(R.id.textViewModTitle)
    val cardViewSliderHolder: CardView = root.findViewById(R.id.cardViewSliderHolder)
    val sliderViewModPictures: SliderView = root.findViewById(R.id.sliderViewModPictures)
    val textViewModRating: TextView = root.findViewById(R.id.textViewModRating)
    val ratingBarMod: RatingBar = root.findViewById(R.id.ratingBarMod)
    val textViewModDownloads: TextView = root.findViewById(R.id.textViewModDownloads)
    val textViewLikes: TextView = root.findViewById(R.id.textViewLikes)
    val textViewDislikes: TextView = root.findViewById(R.id.textViewDislikes)
    val textViewModInstall: TextView = root.findViewById(R.id.textViewModInstall)
    val progressBarMod: ProgressBar = root.findViewById(R.id.progressBarMod)
    val textViewProgressStatus: TextView = root.findViewById(R.id.textViewProgressStatus)
    val textViewModDescription: TextView = root.findViewById(R.id.textViewModDescription)

    companion object {
        fun inflate(inflater: LayoutInflater) = FragmentModBinding(inflater.inflate(R.layout.fragment_mod, null))
    }
}

class DialogFilesBinding(val root: View) {
    val recyclerViewFiles: RecyclerView = root.findViewById(R.id.recyclerViewFiles)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = DialogFilesBinding(
            inflater.inflate(R.layout.dialog_files, parent, false).also { if (attach) parent!!.addView(it) }
        )
    }
}

class ItemFileBinding(val root: View) {
    val textViewFileTitle: TextView = root.findViewById(R.id.textViewFileTitle)

    companion object {
        fun bind(view: View) = ItemFileBinding(view)
    }
}
