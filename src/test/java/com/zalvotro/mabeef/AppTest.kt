/*
 * Runs the app under Robolectric against a local CatalogServer that Redirect sends every https
 * request to; each test opens MainActivity, waits for catalog rows and taps through the screens.
 * Since the server and downloads run on real threads, each check after a tap waits through
 * idleUntil, which steps the main looper between short sleeps.
 */
package com.zalvotro.mabeef

import android.content.*
import android.graphics.Bitmap.CompressFormat.PNG
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.core.view.*
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.squareup.picasso.PicassoProvider
import com.zalvotro.mabeef.ui.MainActivity
import minerguchi.cities.R.id.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import server.CatalogServer
import state.SelectionState
import java.io.File
import java.net.*
import java.time.Duration

// Sends the app's https requests, whose address is hidden, to target: the stand-in server
object Redirect : URLStreamHandler() {
    val server = CatalogServer()
    var target = server.address

    init {
        // A JVM takes this factory only once, so it sits in init; null leaves http and others on
        // their default handlers.
        URL.setURLStreamHandlerFactory { if (it == "https") this else null }
    }

    /**
     * url.file is path plus query, so only the host is swapped.
     */
    override fun openConnection(url: URL) = URL(target + url.file).openConnection()
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTest {
    private lateinit var activity: MainActivity

    @Before
    fun reset() {
        Redirect.target = Redirect.server.address
        SelectionState.mods = emptyList()
        // Android starts Picasso's provider, Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    // The README's start command
    @Test
    fun startsWithTheCatalog() {
        open()
        assertTrue(activity.application is App)
        assertEquals(listOf("Map Ideas", "City Pack", "Houses", "Old Bridge"), rows().onEach(::println))
        // The NATIVE graphics mode is what lets drawToBitmap give real pixels for this screenshot.
        activity.window.decorView.drawToBitmap().compress(PNG, 0, File("target/catalog.png").outputStream())
    }

    @Test
    fun eachLocaleTakesItsPathAndAFailingServerShowsTheMessage() {
        val paths = listOf("ru", "en").map {
            // The new qualifiers apply to the next activity, and the last logged path is that
            // locale's catalog request.
            RuntimeEnvironment.setQualifiers(it)
            reset()
            open()
            Redirect.server.paths.last()
        }
        assertNotEquals(paths[0], paths[1])
        reset()
        // Nothing listens on port 1, so the load fails; open(0) passes at once on the empty list.
        Redirect.target = "http://127.0.0.1:1"
        open(0)
        idleUntil { text(snackbar_text) == "Could not load the catalog" }
    }

    @Test
    fun modsShowAndGoThroughDownloadUnpackInstallAndLaunch() {
        open()
        tap(1)
        val shown = listOf(textViewModTitle, textViewModDescription, textViewModDownloads, textViewLikes, textViewModRating)
        assertEquals(listOf("City Pack", "A city to build.", "1.5K", "30", "3.7"), shown.map { text(it)!!.trim() })
        assertEquals(1, (view(sliderViewModPictures) as ViewPager).adapter!!.count)
        // The mod has several files, so this press opens the Files dialog instead of downloading.
        install()
        val files = getLatestDialog().findViewById<RecyclerView>(recyclerViewFiles)
        idleUntil { rows(files) == listOf("Archive", "Houses") }
        click(files[0])
        idleUntil { button() == "Unpack" }
        // Unpack leaves Install, and installing starts the viewer and leaves Launch.
        assertEquals(listOf("Install", "Launch"), listOf(install(), install()))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags)
        assertEquals("content://minerguchi.cities.files/mods/cities/cities.mcpack", "${intent.data}")
        // With no launcher activity for the game the press shows the message; once one is
        // registered the next press starts it.
        install()
        assertEquals("Minecraft is not installed", text(snackbar_text))
        val game = ComponentName("com.mojang.minecraftpe", "Game")
        with(shadowOf(activity.packageManager)) {
            addActivityIfNotPresent(game)
            addIntentFilterForActivity(game, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        install()
        assertEquals(game, shadowOf(activity).nextStartedActivity.component)
        back()
        // One file here, so the press downloads it directly, ending on Install at 100%; one
        // install then reaches Launch.
        tap(2)
        install()
        idleUntil { button() == "Install" }
        assertEquals(listOf("100%", "Launch"), listOf(text(textViewProgressStatus), install()))
        back()
        // Row 0 shows neither slider nor button, and returning to the catalog must send no new
        // request and keep all 4 rows.
        val requests = Redirect.server.paths.size
        tap(0)
        assertFalse(view(cardViewSliderHolder).isShown || view(textViewModInstall).isShown)
        back()
        assertEquals(listOf(requests, 4), listOf(Redirect.server.paths.size, rows().size))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingCancelsTheDownloadAndAFailingOneShowsTheMessage() {
        open()
        tap(2)
        install()
        // The .temp file shows the download is running; leaving must remove it and never produce
        // the finished file.
        val temp = File(activity.filesDir, "houses.mcpack.temp")
        while (!temp.exists()) Thread.sleep(1)
        back()
        Thread.sleep(500)
        assertFalse(temp.exists() || File(activity.filesDir, "houses.mcpack").exists())
        tap(3)
        // Row 3's file fails, so the message shows and the button falls back to Install.
        install()
        idleUntil { text(snackbar_text) == "The download failed" && button() == "Install" }
    }

    private fun open(rows: Int = 4) {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { rows().size == rows }
    }

    private fun view(id: Int): View = activity.findViewById(id)

    private fun text(id: Int) = activity.findViewById<TextView?>(id)?.text?.toString()

    private fun tap(row: Int) = click(activity.findViewById<RecyclerView>(recyclerViewCatalog)[row])

    private fun click(view: View) = view.performClick().also { idleUntil { true } }

    private fun back() = click(view(imageViewBack))

    private fun install() = click(view(textViewModInstall)).let { button() }

    /**
     * null while the button is hidden, so a hidden button never equals a label.
     */
    private fun button() = text(textViewModInstall).takeIf { view(textViewModInstall).isShown }

    private fun rows(list: RecyclerView? = activity.findViewById(recyclerViewCatalog)) =
        list?.children?.map { (it as TextView).text.toString() }?.toList() ?: emptyList()

    /**
     * Up to 500 rounds of 20 ms on the looper's clock plus 10 ms of real sleep, then the test
     * fails.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        fail()
    }
}
