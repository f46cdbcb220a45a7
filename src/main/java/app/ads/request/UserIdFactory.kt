/*
 * Returns a fresh random UUID string on each invoke.
 */
package app.ads.request

import java.util.UUID

internal class UserIdFactory : () -> String {
    companion object {
        val instance = UserIdFactory()
    }

    override fun invoke(): String {
        return UUID.randomUUID().toString()
    }
}
