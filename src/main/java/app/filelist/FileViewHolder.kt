/*
 * Binds one inflated item_file row and reports a tap anywhere on it as the holder's current
 * adapter position.
 */
package app.filelist

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import minerguchi.cities.databinding.ItemFileBinding

class FileViewHolder(
    view: View,
    private val onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(view) {

    val binding = ItemFileBinding.bind(view)

    init {
        binding.root.setOnClickListener { onClick(adapterPosition) }
    }
}
