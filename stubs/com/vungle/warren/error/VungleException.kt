/* STAND-IN for Vungle's SDK 6.x (not on any registry reached here): only the members the SDK calls. */
package com.vungle.warren.error

/**
 * Takes a message, where Vungle's own class takes an int exception code.
 */
class VungleException(message: String) : Exception(message)
