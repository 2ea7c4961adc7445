/*
 * Shows file items in a RecyclerView with one title row each. Each row's tap reaches the supplied
 * callback as its adapter position, passed through FileViewHolder.
 */
package app.filelist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import minerguchi.cities.R

import model.FileItem

class FileAdapter(
    private val files: List<FileItem>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<FileViewHolder>() {

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        holder.binding.textViewFileTitle.text = files[position].title
    }

    override fun getItemCount() = files.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            = FileViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_file, parent, false),
        onClick
    )
}
