// Stand-in for the catalog server, a WordPress site that can't be had here.
package server

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

// Serves .../posts?include=IDS&per_page=N from posts.json, and files paced as a slow network
class CatalogServer {
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val address = "http://127.0.0.1:${http.address.port}"
    val paths = CopyOnWriteArrayList<String>()

    init {
        http.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            println("GET $path")
            paths += path
            val body = if (path.endsWith("/posts")) posts(exchange.requestURI.query).toByteArray()
            else File("stubs/server$path").takeIf { it.isFile }?.readBytes()
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { out ->
                body?.asList()?.chunked(1024)?.forEach { out.write(it.toByteArray()).also { Thread.sleep(20) } }
            }
        }
        http.start()
    }

    private fun posts(query: String): String {
        // Throws unless include comes before per_page, whereas WordPress takes these parameters in
        // any order.
        val (ids, count) = Regex("include=([^&]*)&per_page=(\\d+)").find(query)!!.destructured
        // {host}: this server
        val posts = JSONArray(File("stubs/server/posts.json").readText().replace("{host}", address))
        val byId = (0 until posts.length()).map { posts.getJSONObject(it) }.associateBy { it.getInt("id") }
        return JSONArray(ids.split(',').mapNotNull { byId[it.toInt()] }.take(count.toInt())).toString()
    }
}
