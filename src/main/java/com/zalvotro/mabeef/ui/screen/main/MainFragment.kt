/*
 * Main catalog screen. On first display it fetches mods over HTTP with Volley, choosing the base
 * address by system language, and hands the JSON array or error to MainPresenter. Later displays
 * reuse the mods cached in SelectionState. Tapping a mod stores it as selectedMod and opens the
 * mod screen.
 */
package com.zalvotro.mabeef.ui.screen.main

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.LocaleListCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import catalog.BackPressedCallback
import catalog.MainPresenter
import catalog.MainView
import catalog.ModAdapter

import com.android.volley.Request
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.snackbar.Snackbar

import model.ModItem

import state.SelectionState

import java.util.Locale

import minerguchi.cities.R
import minerguchi.cities.databinding.FragmentMainBinding

class MainFragment() : Fragment(), MainView{

    private lateinit var binding: FragmentMainBinding
    private val presenter = MainPresenter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMainBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun showMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun provideContext(): Context = requireContext()

    override fun navController(): NavController = findNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed and
        // added again on each view creation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressedCallback(this)
        )

        // Каталог загружается только один раз
        if (SelectionState.mods.isEmpty()) {
            val modIds = provideContext().getString(R.string.mods_ids)

            val configuration: Configuration = Resources.getSystem().configuration
            // Locale lists exist only from API 24, and older versions expose one locale. Wrapping
            // both as LocaleListCompat lets the first entry be read the same way.
            val locales = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleListCompat.wrap(configuration.locales)
            } else {
                LocaleListCompat.create(configuration.locale)
            }
            val language = locales.get(0).language

            val baseUrl = if (language.lowercase(Locale.ROOT) == "ru")
                "aW5raW5uYWh0dHBzOi8vbHVja3ltb2RzLnJ1L3J1L3dwLWpzb24vd3AvdjIv"
            else "aW5raW5uYWh0dHBzOi8vbHVja3ltb2RzLnJ1L3dwLWpzb24vd3AvdjIv"
            // The base is Base64-decoded (URL-safe) and its first seven characters are dropped.
            // The ids from R.string.mods_ids then go into include, with per_page=100 and
            // orderby=include.
            val url = String.format(
                "%sposts?include=%s&per_page=100&orderby=include",
                String(Base64.decode(baseUrl, Base64.URL_SAFE), Charsets.UTF_8).substring(7),
                modIds
            )

            val queue = Volley.newRequestQueue(provideContext())
            val request = JsonArrayRequest(
                Request.Method.GET, url, null,
                { response -> queue.stop(); presenter.onResponse(response) },
                { error -> queue.stop(); presenter.onError(error) }
            )
            queue.add(request)
        } else {
            showMods(SelectionState.mods)
        }
    }

    override fun showMods(mods: List<ModItem>) = with(binding) {
        recyclerViewCatalog.adapter = ModAdapter(mods) { index ->
            val mod = SelectionState.mods[index]
            SelectionState.selectedMod = mod
            navController().navigate(R.id.action_mainFragment_to_modFragment)
        }

        // The list replaces the progress bar only once mods are shown, whether they were fetched
        // or cached.
        progressBarCatalog.visibility = View.INVISIBLE
        recyclerViewCatalog.visibility = View.VISIBLE
    }

}
