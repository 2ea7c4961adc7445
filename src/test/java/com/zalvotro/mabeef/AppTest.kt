package com.zalvotro.mabeef

import android.content.*
import android.graphics.*
import android.os.Looper.getMainLooper
import android.text.Spanned
import android.view.View
import android.widget.*
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.squareup.picasso.PicassoProvider
import com.zalvotro.mabeef.ui.MainActivity
import com.zalvotro.mabeef.utils.DownloadTracker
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

/**
 * Sends the https requests, whose address MainFragment hides, to [target]: the stand-in server.
 */
object Redirect : URLStreamHandler() {
    val server = CatalogServer()
    var target = server.address

    init {
        URL.setURLStreamHandlerFactory { if (it == "https") this else null }
    }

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
        DownloadTracker.state.update(null)
        // Android starts the manifest's providers, Robolectric does not
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * The README's start command: prints the catalog and saves a screenshot.
     */
    @Test
    fun startsWithTheCatalog() {
        open()
        assertTrue(activity.application is App)
        assertEquals(listOf("Map Ideas", "City Pack", "Houses", "Old Bridge"), rows().onEach(::println))
        assertFalse(shown(progressBarCatalog))
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/catalog.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 0, it) }
    }

    @Test
    fun failingServerShowsTheMessageAndEachLocaleTakesItsPath() {
        Redirect.target = "http://127.0.0.1:1"
        open(0)
        idleUntil { message() == "The catalog could not be loaded" }
        Redirect.target = Redirect.server.address
        val paths = listOf("ru", "en").map {
            RuntimeEnvironment.setQualifiers(it)
            SelectionState.mods = emptyList()
            open()
            Redirect.server.paths.last()
        }
        assertNotEquals(paths[0], paths[1])
    }

    @Test
    fun modWithoutFilesOrPicturesThenTheBackArrowAndBack() {
        open()
        val requests = Redirect.server.paths.size
        tap(0)
        assertEquals("Map Ideas", text(textViewModTitle))
        assertFalse(shown(cardViewSliderHolder) || shown(textViewModInstall))
        click(find(imageViewBack))
        assertEquals(listOf(requests, 4), listOf(Redirect.server.paths.size, rows().size))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun modsShowAndGoThroughDownloadUnpackInstallAndLaunch() {
        open()
        tap(1)
        assertTrue(find<TextView>(textViewModDescription).text is Spanned)
        val shown = listOf(textViewModDescription, textViewModDownloads, textViewLikes, textViewModRating)
        assertEquals(listOf("A city to build.", "1.5K", "30", "3.7"), shown.map { text(it).trim() })
        assertEquals(3.7f, find<RatingBar>(ratingBarMod).rating, 0.01f)
        assertEquals(1, find<ViewPager>(sliderViewModPictures).adapter!!.count)
        click(find(textViewModInstall))
        val files = getLatestDialog().findViewById<RecyclerView>(recyclerViewFiles)
        idleUntil { rows(files) == listOf("City Pack archive", "Houses only") }
        click(files.getChildAt(0))
        idleUntil { button() == "Unpack" }
        assertEquals(listOf("City Pack", "Install", "Launch"), listOf(text(textViewModTitle), install(), install()))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags)
        assertTrue(intent.data!!.path!!.endsWith("/cities/cities.mcpack"))
        install()
        assertEquals("Minecraft is not installed", message())
        val game = ComponentName("com.mojang.minecraftpe", "Game")
        shadowOf(activity.packageManager).addActivityIfNotPresent(game)
        shadowOf(activity.packageManager).addIntentFilterForActivity(
            game, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
        install()
        assertEquals(game, shadowOf(activity).nextStartedActivity.component)
        click(find(imageViewBack))
        tap(2)
        click(find(textViewModInstall))
        idleUntil { button() == "Install" }
        assertEquals(listOf("100%", "Launch"), listOf(text(textViewProgressStatus), install()))
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun leavingCancelsTheDownloadAndAFailingOneShowsTheMessage() {
        open()
        tap(2)
        click(find(textViewModInstall))
        val temp = File(activity.filesDir, "houses.mcpack.temp")
        while (!temp.exists()) Thread.sleep(1)
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { rows().size == 4 }
        Thread.sleep(500)
        assertFalse(temp.exists() || File(activity.filesDir, "houses.mcpack").exists())
        assertTrue(i1.b_2.a().a.isEmpty())
        tap(3)
        click(find(textViewModInstall))
        idleUntil { message() == "The download failed" && button() == "Install" }
    }

    private fun open(rows: Int = 4) {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { rows().size == rows }
    }

    private fun <T : View> find(id: Int): T = activity.findViewById(id)

    private fun shown(id: Int) = find<View>(id).isShown

    private fun click(view: View) {
        view.performClick()
        idleUntil { true }
    }

    private fun tap(row: Int) = click(find<RecyclerView>(recyclerViewCatalog).getChildAt(row))

    /**
     * Clicks the install button, then reads its next step.
     */
    private fun install() = click(find(textViewModInstall)).let { button() }

    private fun rows(list: RecyclerView? = activity.findViewById(recyclerViewCatalog)) =
        list?.children?.map { (it as TextView).text.toString() }?.toList() ?: emptyList()

    private fun text(id: Int) = find<TextView>(id).text.toString()

    private fun button() = text(textViewModInstall).takeIf { shown(textViewModInstall) }

    private fun message() = activity.findViewById<TextView>(snackbar_text)?.text?.toString()

    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        fail()
    }
}
