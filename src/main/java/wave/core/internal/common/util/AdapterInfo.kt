/*
 * Declares the check that decides whether an adapter's id bundle can be used.
 */
package wave.core.internal.common.util

/**
 * The ids an app hands over for one ad network's adapter.
 */
interface AdapterInfo {
    fun isValid(): Boolean
}
