// Stand-in for the app's API server, on a free loopback port: it answers CallshowApi.kt's calls by the hex
// that the HexDecryptUtils stand-in gives for their hidden paths and field names.
package unnamed

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.hzqj.callshow.yuedong.callshow.bean.VideoListBean
import com.hzqj.callshow.yuedong.phonecall.bean.PhoneAddressBean
import com.hzqj.callshow.yuedong.phonecall.bean.VideoSubBean
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class ApiServerStub : AutoCloseable {
    private val segments = mapOf(
        "1380013" to PhoneAddressBean("Beijing", "China Mobile"),
        "1890210" to PhoneAddressBean("Shanghai", "China Telecom"),
    )
    private val videos = listOf(
        VideoListBean.Video("v1", "Beach", "/v1"),
        VideoListBean.Video("v2", "Night beach", "/v2"),
        VideoListBean.Video("v3", "City", "/v3"),
    )
    private val subs = listOf(
        "v1" to VideoSubBean.Item("s1", "Beach 1", "/s1"),
        "v1" to VideoSubBean.Item("s2", "Beach 2", "/s2"),
        "v2" to VideoSubBean.Item("s3", "Night 1", "/s3"),
    )
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val request = JsonParser.parseReader(exchange.requestBody.reader()).asJsonObject
            val reply: Any? = when (exchange.requestURI.path.drop(1)) {
                "4e0718d7ca497415fe6af691ba76a93aa784f23ead3954954548ce66cf93163703b557165f865161e5555453249252042b455c66601a9c6fbb45e313e0e92f9ab6de6e8fd9e6b367746f7306" ->
                    segments[request["52a990314099a165b8820366d8afe16bb2afd41561bd38486e629a27974d3dcf51b3ecd95e1df52d075c09d8f4"].asString.take(7)]
                "bf4ff69a1af9f44ce0867b5ca3a9824a9771023bca118dfdcda0cea053c6643eb934320ce2" -> {
                    val key = request["51734971780629651d6e0ce0dd8ad7a23c8c847491bb956f68b3e0d222cde1"].asString
                    val found = videos.filter { it.title.contains(key, ignoreCase = true) }
                    VideoListBean(found.size, page(found, request, "022cc5efacf6b9a18533c25d1e660d4c56a7092842d306a5", "450377a8e4048b6b1ae1b0a6b35153e3bc8d9af99579cb04"))
                }
                "c63deb512582816bc4e7d914fc4de147a1cd5e0ce6b93fd2b176b70795073a87f7b06156" -> {
                    val videoId = request["c012656b61c291bca040fbd60a1af5b1"].asString
                    val found = subs.filter { it.first == videoId }.map { it.second }
                    VideoSubBean(found.size, page(found, request, "fcbf5ba151ccc06e309136", "11e33e8b57c03c89ec8572"))
                }
                else -> null
            }
            val body = reply?.let { ApiClient.gson().toJson(it).toByteArray() }
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { out -> body?.let(out::write) }
        }
        server.start()
    }

    /** The 1-based page that the request's page and page size fields name. */
    private fun <T> page(list: List<T>, request: JsonObject, pageField: String, sizeField: String): List<T> {
        val size = request[sizeField].asInt
        return list.drop((request[pageField].asInt - 1) * size).take(size)
    }

    override fun close() = server.stop(0)
}
