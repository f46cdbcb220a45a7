package com.squareup.wire.internal

import java.util.concurrent.TimeUnit
import okio.ForwardingTimeout
import okio.Timeout

internal class LateInitTimeout : ForwardingTimeout(Timeout()) {
  /**
   * Sets the delegate timeout object after construction, ensuring it has the same properties
   * as specified in the constructor.
   */
  fun init(newDelegate: Timeout) {
    // The old delegate is read before reassignment, so any timeout or deadline set before init
    // carries over to the new one.
    val delegate = delegate
    newDelegate.timeout(delegate.timeoutNanos(), TimeUnit.NANOSECONDS)
    if (delegate.hasDeadline()) {
      newDelegate.deadlineNanoTime(delegate.deadlineNanoTime())
    }
    this.delegate = newDelegate
  }
}
