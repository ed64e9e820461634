/*
 * Posts a parameter map as JSON to baseUrl + path on the IO dispatcher and returns the raw reply
 * body as text; callers decode it with the shared Gson that gson() exposes.
 */
package unnamed

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

object ApiClient {
    /** A setting, so that runs and tests can point it at this machine. */
    var baseUrl = ApiBaseUrl

    private val gson = Gson()

    fun gson() = gson

    suspend fun post(path: String, params: Map<String, Any>): String = withContext(Dispatchers.IO) {
        // The path is appended as it is, so the slash between the two must come from one of them.
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(gson.toJson(params).toByteArray()) }
        // Reading inputStream completes the request; a status of 400 or above makes it throw an
        // IOException, which reaches the caller of post.
        connection.inputStream.bufferedReader().use { it.readText() }
    }
}
