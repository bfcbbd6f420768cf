/*
 * Stand-in for the library portal's API, which cannot be had here: a small working server on
 * loopback that the tests and the start run in-process. Its data is data.json beside it.
 */
package stubs.api

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.Collator
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

typealias Item = Map<String, Any?>

class ApiError(val status: Int, message: String, val errors: Map<String, List<String>>? = null) : Exception(message)

/**
 * A request: its query parameters, its JSON body and the user of its session, if any.
 */
class Request(val path: String, val query: Map<String, String>, val body: Item, val user: MutableMap<String, Any?>?)

@Suppress("UNCHECKED_CAST")
class ApiServer {
    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val data = json.fromJson(ApiServer::class.java.getResource("data.json")!!.readText()) as Map<String, List<Item>>
    private val publications = data.getValue("publications").map(::expand)
    private val users = data.getValue("users").map { it.toMutableMap() }.toMutableList()
    private val sessions = mutableMapOf<String, MutableMap<String, Any?>>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /**
     * Every request's path and query, in the order they came.
     */
    val requests = CopyOnWriteArrayList<String>()

    val url: String
        get() = "http://${server.address.hostString}:${server.address.port}/"

    init {
        server.createContext("/", ::handle)
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        requests += exchange.requestURI.toString()
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8) }
        val body = exchange.requestBody.reader().readText().takeIf { it.isNotBlank() }?.let { json.fromJson(it) as Item }
        val session = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val request = Request(exchange.requestURI.path, query, body.orEmpty(), sessions[session])
        val (status, response) = try {
            200 to route(request)
        } catch (e: ApiError) {
            e.status to mapOf("message" to e.message, "errors" to e.errors)
        }
        val bytes = json.toJson(response).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(request: Request): Any? = when (request.path) {
        "/publications" -> page(filter(publications, request.query), request.query["page"])
        "/formats", "/languages" -> data[request.path.drop(1)]
        "/user/publications" -> page(
            publications.filter { (signedIn(request)["publications"] as List<*>).contains(it["id"]) },
            request.query["page"]
        )
        "/auth/social" -> socialLogin(request.body)
        "/auth/register" -> register(request.body)
        "/auth/register/complete" -> completeRegistration(signedIn(request), request.body)
        "/auth/register/additional" -> finishRegistration(signedIn(request), request.body)
        else -> (publications + data.getValue("content")).find {
            request.path == "/publications/${(it["id"] as? Double)?.toInt()}" || request.path == "/content/${it["key"]}"
        } ?: throw ApiError(404, "Nerasta")
    }

    private fun signedIn(request: Request) = request.user ?: throw ApiError(401, "Neprisijungta")

    /**
     * A VIISP token the sign-in service gave: its person's user, a new unregistered one if the
     * personal code is not known yet.
     */
    private fun socialLogin(body: Item): Item {
        if (body["type"] != "viisp") throw ApiError(422, "Nežinomas prisijungimo būdas")
        val person = data.getValue("viisp").find { it["token"] == body["token"] } ?: throw ApiError(401, "Nežinomas VIISP prisijungimas")
        return session(users.find { it["personal_code"] == person["personal_code"] } ?: newUser(person - "token"))
    }

    /**
     * Step 1: a new, unregistered user with a unique e-mail and a confirmed password.
     */
    private fun register(body: Item): Item {
        val errors = required(body, "name", "surname", "email", "password")
        checkEmail(body["email"], null, errors)
        if (body["password"] != body["password_confirmation"]) errors["password_confirmation"] = listOf("Slaptažodžiai nesutampa")
        failOn(errors)
        return session(newUser(body - "password_confirmation"))
    }

    private fun newUser(fields: Item) =
        (fields + mapOf("id" to users.size + 1.0, "is_registered" to false, "publications" to emptyList<Any>())).toMutableMap().also { users += it }

    /**
     * Step 2: contacts and an 11-digit personal code that no registered user has.
     */
    private fun completeRegistration(user: MutableMap<String, Any?>, body: Item): Item {
        val errors = required(body, "personal_code", "email", "phone", "address", "country")
        checkEmail(body["email"], user, errors)
        checkPersonalCode(body["personal_code"], user, errors)
        failOn(errors)
        user += body - "documents"
        return session(user)
    }

    /**
     * Step 3 finishes the registration, once the rules are accepted and the whole record still holds.
     */
    private fun finishRegistration(user: MutableMap<String, Any?>, body: Item): Item {
        val errors = mutableMapOf<String, List<String>>()
        listOf("consent", "declaration").filter { body[it] != true }.forEach { errors[it] = listOf("Būtina sutikti") }
        if (body["have_disability"] == true) {
            errors += required(body, "nature_of_disability", "documents")
            if (body["nature_of_disability"] == "other") errors += required(body, "other_nature_of_disability")
        }
        checkEmail(user["email"], user, errors)
        checkPersonalCode(user["personal_code"], user, errors)
        failOn(errors)
        user += body - "documents" + ("is_registered" to true)
        return session(user)
    }

    private fun required(body: Item, vararg fields: String) =
        fields.filter { body[it]?.toString().isNullOrBlank() || body[it] == emptyList<Any>() }.associateWith { listOf("Laukas privalomas") }.toMutableMap()

    private fun checkEmail(email: Any?, user: Item?, errors: MutableMap<String, List<String>>) {
        if (email !is String || !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) errors.putIfAbsent("email", listOf("Neteisingas el. pašto adresas"))
        else if (taken("email", email, user)) errors["email"] = listOf("Šis el. paštas jau užimtas")
    }

    private fun checkPersonalCode(code: Any?, user: Item?, errors: MutableMap<String, List<String>>) {
        if (code !is String || !Regex("\\d{11}").matches(code)) errors.putIfAbsent("personal_code", listOf("Asmens kodą sudaro 11 skaitmenų"))
        else if (taken("personal_code", code, user)) errors["personal_code"] = listOf("Šis asmens kodas jau užregistruotas")
    }

    /**
     * Whether a registered user other than this one has the value.
     */
    private fun taken(field: String, value: Any?, user: Item?) = users.any { it !== user && it["is_registered"] == true && it[field] == value }

    private fun failOn(errors: Map<String, List<String>>) {
        if (errors.isNotEmpty()) throw ApiError(422, "Formoje yra klaidų", errors)
    }

    private fun session(user: MutableMap<String, Any?>): Item {
        val token = UUID.randomUUID().toString()
        sessions[token] = user
        return mapOf("token" to token, "user" to user - "password" - "publications")
    }

    /**
     * A publication with its authors, speakers, languages and format in place of their ids.
     */
    private fun expand(publication: Item) = publication + mapOf(
        "authors" to lookup("authors", publication["authors"]),
        "speakers" to lookup("speakers", publication["speakers"]),
        "languages" to lookup("languages", publication["languages"]),
        "format" to lookup("formats", listOf(publication["format"])).first()
    )

    private fun lookup(table: String, ids: Any?) = (ids as List<*>).map { id -> data.getValue(table).first { it["id"] == id } }

    private fun filter(items: List<Item>, query: Map<String, String>): List<Item> {
        val found = items.filter { publication ->
            hasId(publication["languages"], query["language"]) && hasId(publication["speakers"], query["speaker"]) &&
                hasId(listOf(publication["format"]), query["format"]) &&
                query["author"].let { author -> author == null || (publication["authors"] as List<Item>).any { it["title"] == author } } &&
                query["q"].let { q ->
                    q.isNullOrBlank() || (listOf(publication["title"]) + (publication["authors"] as List<Item>).map { it["title"] })
                        .any { it.toString().contains(q, ignoreCase = true) }
                }
        }
        return when (query["sort"] ?: "newest") {
            "newest" -> found.sortedByDescending { it["id"] as Double }
            "title" -> found.sortedWith(compareBy(Collator.getInstance(Locale("lt"))) { it["title"] as String })
            else -> throw ApiError(422, "Netinkamas rikiavimas", mapOf("sort" to listOf("Galima: newest, title")))
        }
    }

    private fun hasId(items: Any?, id: String?) = id == null || (items as List<Item>).any { (it["id"] as Double).toInt().toString() == id }

    private fun page(items: List<Item>, page: String?): Item {
        val current = page?.toIntOrNull() ?: 1
        val last = maxOf(1, (items.size + PAGE_SIZE - 1) / PAGE_SIZE)
        return mapOf(
            "data" to items.drop((current - 1) * PAGE_SIZE).take(PAGE_SIZE),
            "pagination" to mapOf("current_page" to current, "last_page" to last)
        )
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
