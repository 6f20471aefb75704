// Stand-in for the app's backend (its maker's server can't be had here), written from the app's
// own calls: https on 127.0.0.1:443 for the hosts the app names, which the hosts file and the
// trust store that the build makes (target/hosts, target/stub-trust.p12) point at this machine.
// It keeps what the app sends (accounts, charts, orders, answers) and builds every answer from
// that; forecast texts are plain texts made from the order, not astrology. Billing answers unpaid.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.Base64
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class Answer(val code: Int, val body: Any?)

class Request(val account: Account?, val json: JsonObject, val query: Map<String, String>) {
    fun str(key: String): String = json.get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""
    fun int(key: String): Int = str(key).toDouble().toInt()
    val user get() = account!!
}

object Backend {
    val store = Store()
    val data: JsonObject = JsonParser.parseString(File(root(), "stubs/backend/data.json").readText()).asJsonObject
    // Its settings; the start takes them as system properties, e.g. -Dbackend.latestAppVersion=4.
    /** Lifetime of an access token; a refresh token lasts 30 days. */
    var accessSeconds: Long = java.lang.Long.getLong("backend.accessSeconds", 600L)
    /** The lowest app_version that may sign in; older ones get 403. */
    var minAppVersion: Int = Integer.getInteger("backend.minAppVersion", 3)
    /** The version of the package it serves; an older app is asked to update. */
    var latestAppVersion: Int = Integer.getInteger("backend.latestAppVersion", 3)
    val gson: Gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()
    private val secret = SecretKeySpec(store.newId().toByteArray(), "HmacSHA256")
    private var server: HttpsServer? = null

    private fun root(): File {
        var dir = File(System.getProperty("user.dir")).absoluteFile
        while (!File(dir, "stubs/backend").isDirectory) dir = dir.parentFile
        return dir
    }

    @Synchronized
    fun start(port: Int = 443) {
        if (server != null) return
        val keys = KeyStore.getInstance("PKCS12")
        File(root(), "target/stub-tls.p12").inputStream().use { keys.load(it, "changeit".toCharArray()) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keys, "changeit".toCharArray())
        val tls = SSLContext.getInstance("TLS")
        tls.init(kmf.keyManagers, null, null)
        server = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            httpsConfigurator = HttpsConfigurator(tls)
            createContext("/") { exchange -> serve(exchange) }
            start()
        }
        println("Backend stand-in: https://127.0.0.1:$port")
    }

    @JvmStatic
    fun main(args: Array<String>) = start()

    private fun serve(exchange: HttpExchange) {
        val answer = try {
            route(exchange)
        } catch (e: Exception) {
            e.printStackTrace()
            Answer(400, mapOf("message" to (e.message ?: e.toString())))
        }
        val bytes = when (val body = answer.body) {
            is ByteArray -> body
            else -> gson.toJson(body).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", if (answer.body is ByteArray) "application/octet-stream" else "application/json")
        exchange.sendResponseHeaders(answer.code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange): Answer {
        val path = exchange.requestURI.path
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val json = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        val open = Request(null, json, query)
        synchronized(store) {
            when {
                path == "/get_city_list/" -> return Answer(200, mapOf("city_list" to search("cities", query["input_val"])))
                path == "/get_themes_list" -> return Answer(200, mapOf("themes_list" to search("themes", query["input_val"])))
                path == "/file/app_last.apk" -> return Answer(200, apk())
                path == "/api/token/" -> return Accounts.signIn(open)
                path == "/api/token/refresh/" -> return Accounts.refresh(open)
                path == "/api/signup/" -> return Accounts.signUp(open)
                path.startsWith("/api/confirm/") -> return Accounts.confirm(path.removePrefix("/api/confirm/").trimEnd('/'))
                path == "/api/password/reset/" -> return Accounts.reset(open)
            }
            val account = accountOf(exchange.requestHeaders.getFirst("Authorization"), "access")
                ?: return Answer(401, mapOf("message" to "Not signed in"))
            val request = Request(account, json, query)
            val handler = Api.routes[path] ?: return Answer(404, mapOf("message" to "No such call: $path"))
            return handler(request)
        }
    }

    /** The city or theme names of data.json that contain what was typed. */
    fun search(list: String, typed: String?): List<String> {
        val needle = (typed ?: "").trim().lowercase()
        return data.getAsJsonArray(list).map { if (it.isJsonObject) it.asJsonObject.get("name").asString else it.asString }
            .filter { needle.isNotEmpty() && needle in it.lowercase() }
    }

    /** The package the update downloads: a zip that names the version it carries. */
    private fun apk(): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("version.txt"))
            zip.write("app_version=$latestAppVersion\n".toByteArray())
            zip.closeEntry()
        }
        return out.toByteArray()
    }

    // ---- tokens: HS256 JWTs with the account's email, the kind and the expiry ----

    fun token(account: Account, kind: String, seconds: Long): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val header = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val exp = System.currentTimeMillis() / 1000 + seconds
        val payload = enc.encodeToString(gson.toJson(mapOf("sub" to account.email, "kind" to kind, "exp" to exp)).toByteArray())
        return "$header.$payload.${sign("$header.$payload")}"
    }

    private fun sign(text: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(secret)
        return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.toByteArray()))
    }

    fun accountOf(header: String?, kind: String): Account? {
        val parts = (header ?: "").removePrefix("Bearer ").split(".")
        if (parts.size != 3 || sign("${parts[0]}.${parts[1]}") != parts[2]) return null
        val claims = JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
        if (claims.get("kind").asString != kind || claims.get("exp").asLong <= System.currentTimeMillis() / 1000) return null
        return store.accounts[claims.get("sub").asString]
    }

    fun weekStart(): LocalDate = LocalDate.now().with(DayOfWeek.MONDAY)
}
