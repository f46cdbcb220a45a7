/*
 * Set contract: offer returns a Boolean, plus remove, clear and trim.
 */
package app.device.info

interface UniqueSet<T> {
    fun offer(element: T): Boolean
    fun remove(element: T)
    fun clear()
    fun trim()
}
