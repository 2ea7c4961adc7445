/*
 * Decides from the shared DownloadTracker state which step the next press of the mod's button
 * takes, and each step ends by relabelling the button. Because that state outlives the presenter,
 * a fresh presenter per press still continues where the last one stopped.
 */
package com.zalvotro.mabeef.ui.screen.mod

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.content.FileProvider
import com.zalvotro.mabeef.ui.screen.files.FilesDialog
import com.zalvotro.mabeef.utils.DownloadTracker.state
import com.zalvotro.mabeef.utils.Preference
import minerguchi.cities.R
import model.FileItem
import java.io.File
import java.util.zip.ZipInputStream

// The install button's steps for the selected mod: download, unpack, install, launch
class ModPresenter(val view: ModView) {
    private val context get() = view.viewContext()

    fun next() {
        val file = state.value
        val files = Preference.MOD.files
        when {
            // With no file yet, several files go to the Files dialog to choose from, and a single
            // one downloads at once.
            file == null && files.size > 1 -> view.navController().navigate(R.id.action_modFragment_to_filesDialog)
            file == null -> download(files[FilesDialog.defaultIndex])
            file.extension == "zip" -> unpack(file)
            !state.installed -> install(file)
            else -> context.packageManager.getLaunchIntentForPackage("com.mojang.minecraftpe")
                ?.let(context::startActivity) ?: showMessage(R.string.no_game)
        }
    }

    fun download(file: FileItem) {
        val folder = context.filesDir.path
        // Saves under the url's last segment, so .../cities.zip lands at filesDir/cities.zip.
        val name = file.url.substringAfterLast('/')
        view.updateProgress(0)
        Preference.task = i1.c_2(file.url, folder, name, object : i1.a_2 {
            override fun onProgress(percent: Int) = view.updateProgress(percent)

            override fun onComplete() {
                // Storing the file also clears installed, so the next press unpacks or installs it
                // instead of launching.
                state.update(File(folder, name))
                if (name.endsWith(".zip")) view.showUnpackButton() else view.showInstallButton()
            }

            override fun onError(error: Exception) {
                showMessage(R.string.download_error)
                view.showInstallButton()
            }
        }).start()
    }

    private fun unpack(archive: File) {
        // Unpacks beside the archive into a folder named after it: cities.zip goes to cities/.
        val folder = File(archive.parent, archive.nameWithoutExtension)
        ZipInputStream(archive.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.filterNot { it.isDirectory }.forEach {
                File(folder, it.name).apply { parentFile!!.mkdirs() }.outputStream().use { zip.copyTo(it) }
            }
        }
        // walk yields the folder itself first, so this takes the first file found inside, throwing
        // if the archive held none.
        state.update(folder.walk().first { it.isFile })
        view.showInstallButton()
    }

    private fun install(file: File) {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".files", file)
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            // Set only after the viewer started; without one the message shows and the button
            // stays Install.
            state.installed = true
            view.showLaunchButton()
        } catch (exception: ActivityNotFoundException) {
            showMessage(R.string.no_game)
        }
    }

    private fun showMessage(id: Int) = view.showMessage(context.getString(id))
}
