// Stand-in for the download library's temporary files.
package l1

import java.io.File

object b_2 {
    fun c(folder: String, name: String) = "$folder/$name.temp"
}

class a_2(id: Int, private val path: String) : Runnable {
    override fun run() {
        File(path).delete()
    }
}
