package app.device.info

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MediatorLiveData] which extends [MediatorLiveData] that is considered changed only once per [SingleEventLiveData.setValue]
 * call when the [SingleEventLiveData] is not active.
 *
 * It stores one pending value at a time so only one event will emitted after it becomes active.
 */
class SingleEventLiveData<T> : MediatorLiveData<T>() {

    /**
     * Wrappers are kept per owner so setValue can arm every registered observer's pending flag.
     */
    val observersByOwner = ConcurrentHashMap<LifecycleOwner, MutableSet<SingleEventObserver<T>>>()

    /**
     * Adds the given observer to the observers list within the lifespan of the
     * given owner. The events are dispatched on the main thread. If [LiveData]
     * already has data set, it will be delivered to the observer.
     *
     * The observer will only receive events if the owner is in [ Lifecycle.State.STARTED] or [ ][Lifecycle.State.RESUMED] state (active).
     *
     * If the owner moves to the [Lifecycle.State.DESTROYED] state, the observer will
     * automatically be removed.
     *
     *
     * When data changes while the [owner] is not active, the [observer] will not be called. It will
     * be called when the [owner] becomes active. If the data has changed since the owner became
     * inactive, only the last change will be notified.
     *
     * @param owner The LifecycleOwner which controls the observer
     * @param observer The observer that will receive the events
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Every observe call creates a new wrapper, so the same observer registered twice gets two
        // independent pending flags.
        val singleEventObserver = SingleEventObserver(observer)
        val observers = observersByOwner[owner]
        if (observers != null) {
            observers += singleEventObserver
        } else {
            // A concurrent set lets observe and remove change the collection while setValue
            // iterates it.
            observersByOwner[owner] = Collections.newSetFromMap(ConcurrentHashMap<SingleEventObserver<T>,Boolean>()).apply { add(singleEventObserver) }
        }
        super.observe(owner, singleEventObserver)
    }

    override fun removeObserver(observer: Observer<in T>) {
        val removed = mutableListOf<SingleEventObserver<T>>()
        observersByOwner.iterator().forEach {
            // An owner whose wrapper set becomes empty is dropped from the map.
            val wrappers = it.value.filter { w -> w === observer || w.observer === observer }
            removed += wrappers
            if (it.value.removeAll(wrappers) && it.value.isEmpty()) {
                observersByOwner.remove(it.key)
            }
        }
        for (wrapper in removed) {
            if (wrapper !== observer) super.removeObserver(wrapper)
        }
        super.removeObserver(observer)
    }

    override fun removeObservers(owner: LifecycleOwner) {
        // Drops the owner's wrappers so later setValue calls stop arming them.
        observersByOwner.remove(owner)
        super.removeObservers(owner)
    }

    /**
     * Sets the value. If there are active observers, the value will be dispatched to them.
     *
     *
     * This method must be called from the main thread. If you need set a value from a background
     * thread, you can use [postValue]
     * @param value The new value
     */
    @MainThread
    override fun setValue(value: T?) {
        // Every wrapper is armed before dispatch. Each one then delivers at most once per
        // setValue, including for observers that become active later.
        observersByOwner.iterator().forEach { map -> map.value.forEach { it.pending.set(true) } }
        super.setValue(value)
    }

    class SingleEventObserver<T>(val observer: Observer<in T>) : Observer<T> {
        val pending = AtomicBoolean(false)
        override fun onChanged(value: T) {
            // compareAndSet clears the flag atomically, so a repeat onChanged for the same value,
            // such as on reactivation, is swallowed.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }
}
