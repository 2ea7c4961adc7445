/*
 * Shows the details page of one mod and switches its action area between a labelled button and a
 * download progress readout. The fragment implements ModView, and the presenter, the click
 * listeners and the observer wired up in onViewCreated call back into it for context, navigation,
 * messages and button state. Content comes from Preference.MOD: text, formatted counts, a rating
 * derived from likes and dislikes, and an image slider fed by src attributes found in the
 * description HTML. The binding is created in onCreateView, so every view method must run after
 * it. On destroy it cancels queued requests and clears the shared download state in
 * DownloadTracker and Preference.
 */
package com.zalvotro.mabeef.ui.screen.mod

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import minerguchi.cities.databinding.FragmentModBinding
import com.zalvotro.mabeef.model.ModDetails
import com.zalvotro.mabeef.utils.DownloadTracker
import com.zalvotro.mabeef.utils.Preference
import com.zalvotro.mabeef.utils.toThousands
import minerguchi.cities.R
import java.util.regex.Pattern

/**
 * Mod Fragment
 *
 * @constructor Create empty Mod fragment
 */
class ModFragment : Fragment(), ModView {
    /**
     * Binding
     */
    private lateinit var binding: FragmentModBinding
    /**
     * Built with this fragment as its view, so it can call the ModView methods below.
     */
    private val presenter: ModPresenter = ModPresenter(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Every other method reads views through this binding, so none of them may run before
        // onCreateView has assigned it.
        binding = FragmentModBinding.inflate(inflater)
        return binding.root
    }

    override fun viewContext(): Context {
        return requireContext()
    }

    override fun navController(): NavController {
        return findNavController()
    }

    override fun showMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showMod(mod: ModDetails) {
        binding.textViewModTitle.text = mod.name
        binding.textViewModDescription.text = mod.description.removeImages()
        binding.textViewModDownloads.text = mod.downloads.toThousands()
        binding.textViewLikes.text = mod.likes.toThousands()
        binding.textViewDislikes.text = mod.dislikes.toThousands()
        // The share of likes scaled to 0–5, cut to its first three characters: 3 likes and 1
        // dislike give 3.75, shown as "3.7". With no votes, 0/0 gives NaN and the text "NaN".
        val rating: String =
            (mod.likes.toFloat() / (mod.likes + mod.dislikes) * 5).toString()
                .slice(decimalRange)
        binding.textViewModRating.text = rating
        // The bar takes the truncated value, so it matches the text shown beside it.
        binding.ratingBarMod.rating = rating.toFloat()
        val images = images(mod)
        // A description with no src attributes hides the whole slider card instead of showing an
        // empty adapter.
        if (images.isEmpty()) {
            binding.cardViewSliderHolder.visibility = GONE
        } else {
            binding.sliderViewModPictures.setSliderAdapter(ModSliderAdapter(images))
        }
        // A mod without a URL never shows the install button.
        if (mod.url.isEmpty()) {
            binding.textViewModInstall.visibility = GONE
        }
    }

    private fun images(mod: ModDetails): List<String> {
        val imageRegex = Regex("src\\s*=\\s*['\"]([^'\"]+)['\"]")
        return mod.description.run {
            // For a match such as src="a.png", slicing from index 5 to length minus 2 leaves
            // a.png. toSet drops repeated URLs and keeps the order in which they first appear.
            imageRegex.findAll(this).map {
                // Drop the leading src=" and the closing quote
                it.value.run { slice(5..length - 2) }
            }.toSet().toList()
        }
    }

    private fun String.removeImages(): Spanned {
        // Removes img tags matched by this pattern so the images appear only in the slider, not
        // inside the description text.
        val regex = Pattern.compile("<img(.+?)src=\"(.+?)\"(.+?)(onload=\"(.+?)\")?([^\"]+?)>")
        return regex.matcher(this).run {
            var processed = this@removeImages
            while (find()) {
                processed = replaceAll("")
            }
            // Android N and later take a flags argument, and older versions fall back to the
            // one-argument call.
            return@run (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(processed, Html.FROM_HTML_MODE_COMPACT) else
                @Suppress("DEPRECATION") Html.fromHtml(processed))
        }
    }

    override fun showLaunchButton() {
        binding.textViewModInstall.text = getString(R.string.launch)
        binding.textViewModInstall.background = AppCompatResources.getDrawable(
            requireContext(), R.drawable.button_launch
        )
        // Shares the visibility switch with the unpack and install states, so only the label and
        // background differ.
        showActionButton()
    }

    private fun showActionButton() {
        // INVISIBLE rather than GONE keeps the progress views' space in the layout, so the button
        // and progress swap in place.
        binding.progressBarMod.visibility = INVISIBLE
        binding.textViewProgressStatus.visibility = INVISIBLE
        binding.textViewModInstall.visibility = VISIBLE
    }

    override fun updateProgress(progress: Int) {
        try {
            binding.progressBarMod.progress = progress
            binding.textViewProgressStatus.text =
                getString(R.string.percent).format(progress)
            // Showing progress hides the action button until one of the show*Button methods brings
            // it back.
            binding.progressBarMod.visibility = VISIBLE
            binding.textViewProgressStatus.visibility = VISIBLE
            binding.textViewModInstall.visibility = INVISIBLE
        } catch (exception: IllegalStateException) {
            onDestroy()
        }
    }

    override fun onDestroy() {
        // Cancel every queued download and delete its temporary file
        val queue = i1.b_2.a()
        for (entry in queue.a.entries) {
            val request = entry.value
            if (request != null) {
                request.n = 5
                request.e?.cancel(true)
                e1.a_2.a().a.c.execute(k1.d_2(request))
                val tempPath = l1.b_2.c(request.b, request.c)
                e1.a_2.a().a.b.execute(l1.a_2(request.m, tempPath))
                queue.a.remove(request.m)
            }
        }
        // Clears the shared download state only after the queue loop, and before the superclass
        // teardown.
        DownloadTracker.state.update(null)
        Preference.task = null
        super.onDestroy()
    }

    override fun showUnpackButton() {
        binding.textViewModInstall.text = getString(R.string.unpack)
        showActionButton()
    }

    override fun showInstallButton() {
        binding.textViewModInstall.text = getString(R.string.install)
        showActionButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.imageViewBack.setOnClickListener(ModClickListener(this, 1))
        binding.textViewModInstall.setOnClickListener(ModClickListener(this, 0))
        // The observer is tied to viewLifecycleOwner, so it stops receiving "Download" results
        // once the view is destroyed.
        findNavController().currentBackStackEntry?.let {
            it.savedStateHandle.getLiveData<ModDownload?>("Download").observe(
                viewLifecycleOwner, ModDownloadObserver(this)
            )
        }
        presenter.view.showMod(Preference.MOD)
    }

    private companion object {
        val decimalRange = 0..2
    }
}
