/*
 * A synchronized set that keeps insertion order, so trim can drop the oldest elements first.
 */
package app.device.info

import java.util.Collections

/**
 * offer is false for an element already held; trim drops the oldest elements beyond limit.
 */
class BoundedUniqueSet<T>(private val limit: Int = 100) : UniqueSet<T> {
    /**
     * LinkedHashSet keeps insertion order, and offering an element it already holds neither adds
     * nor moves it.
     */
    private val elements: MutableSet<T> = Collections.synchronizedSet(LinkedHashSet())

    override fun offer(element: T) = elements.add(element)

    override fun remove(element: T) {
        elements.remove(element)
    }

    override fun clear() = elements.clear()

    /**
     * Iterating a synchronized set needs its lock held, and offer alone never enforces the limit.
     * With a limit of 100 and 103 elements, the three oldest go.
     */
    override fun trim() = synchronized(elements) {
        val iterator = elements.iterator()
        while (elements.size > limit) {
            iterator.next()
            iterator.remove()
        }
    }
}
