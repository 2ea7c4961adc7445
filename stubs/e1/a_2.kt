// Stand-in for the download library's executors.
package e1

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object a_2 {
    val a = b_2()

    fun a() = this
}

class b_2 {
    val b = Executors.newSingleThreadExecutor()
    val c = Executor { Handler(Looper.getMainLooper()).post(it) }
}
