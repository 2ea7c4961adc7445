// Stand-in for the download library's queue and requests, which no registry serves.
package i1

import java.io.File
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future

object b_2 {
    val a = ConcurrentHashMap<Int, c_2>()

    fun a() = this
}

interface a_2 {
    fun onProgress(percent: Int)
    fun onComplete()
    fun onError(error: Exception)
    fun onCancel() {}
}

// Downloads url into folder b as c: m is its id, n its status (5: cancelled), e its work
class c_2(private val url: String, val b: String, val c: String, val listener: a_2) : Runnable {
    val m = url.hashCode()
    @Volatile var n = 0
    var e: Future<*>? = null

    fun start() = apply {
        b_2.a[m] = this
        e = e1.a_2.a().a.b.submit(this)
    }

    override fun run() {
        val main = e1.a_2.a().a.c
        val temp = File(l1.b_2.c(b, c))
        try {
            val connection = URL(url).openConnection()
            connection.getInputStream().use { input ->
                temp.outputStream().use {
                    val buffer = ByteArray(8192)
                    var done = 0L
                    while (n != 5) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        it.write(buffer, 0, read)
                        done += read
                        val percent = (done * 100 / connection.contentLengthLong).toInt()
                        main.execute { listener.onProgress(percent) }
                    }
                }
            }
            if (n != 5 && temp.renameTo(File(b, c))) main.execute { listener.onComplete() }
        } catch (error: Exception) {
            if (n != 5) main.execute { listener.onError(error) }
        }
        b_2.a.remove(m, this)
    }
}
