// Stand-in for the download library's cancel notice.
package k1

class d_2(private val request: i1.c_2) : Runnable {
    override fun run() = request.listener.onCancel()
}
