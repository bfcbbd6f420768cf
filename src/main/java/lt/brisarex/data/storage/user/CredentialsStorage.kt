/*
 * Keeps the anonymous flag and the session, as JSON, in the private "credentials" preferences. The
 * session is decoded on every read, so the API client's interceptor sees a new token as soon as it
 * is set.
 */
package lt.brisarex.data.storage.user

import android.content.Context
import com.squareup.moshi.Moshi
import lt.brisarex.data.model.user.Session

/**
 * Whether the reader goes on without an account, and the signed-in session.
 */
class CredentialsStorage(context: Context) {
    private val preferences = context.getSharedPreferences("credentials", Context.MODE_PRIVATE)
    private val sessionAdapter = Moshi.Builder().build().adapter(Session::class.java)

    val isAnon: Boolean
        get() = preferences.getBoolean(IS_ANON, false)

    fun setIsAnon(isAnon: Boolean) = preferences.edit().putBoolean(IS_ANON, isAnon).apply()

    /**
     * Setting null stores null, which removes the key, so later reads return null.
     */
    var session: Session?
        get() = preferences.getString(SESSION, null)?.let(sessionAdapter::fromJson)
        set(value) = preferences.edit().putString(SESSION, value?.let(sessionAdapter::toJson)).apply()

    private companion object {
        const val IS_ANON = "is_anon"
        const val SESSION = "session"
    }
}
