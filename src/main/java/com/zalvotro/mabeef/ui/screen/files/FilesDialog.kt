/*
 * Lists the current selection's files in a rounded dialog. Tapping one stores that file in
 * SelectionState, passes the choice back to the previous screen and opens the mod screen.
 */
package com.zalvotro.mabeef.ui.screen.files

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController

import app.filelist.FileAdapter

import state.SelectionState

import minerguchi.cities.R
import minerguchi.cities.databinding.DialogFilesBinding

class FilesDialog : DialogFragment() {

    companion object {
        const val defaultIndex = 0
    }

    private lateinit var binding: DialogFilesBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFilesBinding.inflate(inflater, null, false)

        return binding.root
    }

    override fun getTheme(): Int {
        return R.style.RoundedCornersDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clears any earlier pick first, so selectedFile and flag become set only after a tap in
        // this dialog.
        SelectionState.selectedFile = null
        SelectionState.flag = false
        binding.recyclerViewFiles.adapter =
            FileAdapter(SelectionState.get().files) { index ->
                SelectionState.selectedFile = SelectionState.get()
                    .files[index]
                SelectionState.flag = true
                // Передаём результат выбора предыдущему экрану
                findNavController().previousBackStackEntry
                    ?.savedStateHandle?.set("Download", SelectionState.flag)
                findNavController().navigate(R.id.action_filesDialog_to_modFragment)
            }
    }
}
