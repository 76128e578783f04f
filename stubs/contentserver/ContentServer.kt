/*
 * Stand-in for the content server, a WordPress-style REST server that can't be had here: a small
 * HTTP server on this machine. GET .../wp-json/wp/v2/posts?include=<ids>&per_page=<n>&orderby=include
 * answers the posts of <content>/posts.json with those ids, in the order of include, at most n;
 * GET /files/<name> serves <content>/files/<name>, the images and download files the posts name.
 * The posts' "{server}" is replaced by this server's address. routeHttps() sends the app's https
 * requests here, path and query kept.
 */
package contentserver

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLConnection
import java.net.URLDecoder
import java.net.URLStreamHandler

class ContentServer(private val content: File) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val address = "http://${InetAddress.getLoopbackAddress().hostAddress}:${server.address.port}"

    init {
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val file = File(content, "files/" + path.substringAfter("/files/"))
        when {
            path.endsWith("/wp-json/wp/v2/posts") -> send(exchange, 200, posts(query(exchange)).toString().toByteArray())
            path.startsWith("/files/") && file.isFile -> send(exchange, 200, file.readBytes())
            else -> send(exchange, 404, "Not found".toByteArray())
        }
    }

    private fun query(exchange: HttpExchange) = (exchange.requestURI.rawQuery ?: "").split("&")
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }

    private fun posts(query: Map<String, String>): JsonArray {
        val all = JsonParser.parseString(File(content, "posts.json").readText().replace("{server}", address)).asJsonArray
        val byId = all.associateBy { it.asJsonObject["id"].asString }
        val include = query["include"].orEmpty().split(",").filter { it.isNotBlank() }
        val chosen = if (include.isEmpty()) all.toList() else include.mapNotNull { byId[it.trim()] }
        return JsonArray().apply { chosen.take(query["per_page"]?.toIntOrNull() ?: 10).forEach(::add) }
    }

    private fun send(exchange: HttpExchange, status: Int, body: ByteArray) {
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }

    companion object {
        private const val TARGET = "contentserver.https.target"

        /** From now on the app's https requests go to this server, path and query kept. */
        fun routeHttps(server: ContentServer) {
            System.setProperty(TARGET, server.address)
            // A JVM takes one factory; it reads the target on each request, so it is set once.
            if (System.getProperty("$TARGET.set") != null) return
            System.setProperty("$TARGET.set", "true")
            URL.setURLStreamHandlerFactory { protocol ->
                if (protocol != "https") null else object : URLStreamHandler() {
                    override fun openConnection(url: URL): URLConnection =
                        URL(System.getProperty(TARGET) + url.file).openConnection()
                }
            }
        }
    }
}
