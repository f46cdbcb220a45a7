/*
 * Blocking helpers that run SharedPreferences reads and writes on the IO dispatcher while the
 * caller's thread waits. Each helper pairs runBlocking with withContext(Dispatchers.IO), so the
 * caller only resumes when the lambda returns. The function classes at the end wrap a single get,
 * put or remove as a lambda that applyPrefs can run. Extension forms forward to the top-level
 * functions.
 */
@file:JvmName("PreferencesUtil")

package io.belriza.async

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Only the lookup runs on an IO thread; the calling thread still blocks in runBlocking until the
 * instance comes back.
 */
fun getSharedPrefsIO(context: Context, name: String, mode: Int): SharedPreferences = runBlocking {
    withContext(Dispatchers.IO) {
        context.getSharedPreferences(name, mode)
    }
}

fun <T> runWithPrefs(
    context: Context,
    name: String,
    mode: Int,
    action: SharedPreferences.() -> T
): T = runBlocking {
    withContext(Dispatchers.IO) {
        val prefs = context.getSharedPreferences(name, mode)
        prefs.action()
    }
}

/**
 * Returns whatever the action returns. For the editor classes this is Unit, because apply() yields
 * nothing.
 */
fun applyPrefs(
    prefs: SharedPreferences,
    action: SharedPreferences.() -> Any?
): Any? = runBlocking {
    withContext(Dispatchers.IO) {
        prefs.action()
    }
}

/**
 * The cast holds because StringReader returns the String? from prefs.getString. The outer
 * runBlocking adds no thread switch, since applyPrefs already blocks.
 */
fun getString(prefs: SharedPreferences, key: String, defaultValue: String?): String? {
    return runBlocking {
        applyPrefs(prefs, StringReader(key, defaultValue))
    } as String?
}

/**
 * The edit goes through apply(), so this returns once the change is in memory, not after it is
 * written to disk.
 */
@Throws(InterruptedException::class)
fun putInt(prefs: SharedPreferences, key: String, value: Int) {
    runBlocking<Unit> {
        applyPrefs(prefs, IntEditor(key, value))
    }
}

fun putLong(prefs: SharedPreferences, key: String, value: Long) {
    runBlocking<Unit> {
        applyPrefs(prefs, LongEditor(key, value))
    }
}

fun remove(prefs: SharedPreferences, key: String) {
    runBlocking<Unit> {
        applyPrefs(prefs, KeyRemover(key))
    }
}

fun putString(prefs: SharedPreferences, key: String, value: String?) {
    runBlocking<Unit> {
        applyPrefs(prefs, StringEditor(key, value))
    }
}

/**
 * JvmName avoids a JVM signature clash with the top-level getSharedPrefsIO, which also takes the
 * Context as its first parameter.
 */
@JvmName("getSharedPrefsIOExt")
fun Context.getSharedPrefsIO(name: String, mode: Int): SharedPreferences = getSharedPrefsIO(this, name, mode)

@JvmName("runWithPrefsExt")
fun <T> Context.runWithPrefs(name: String, mode: Int, action: SharedPreferences.() -> T): T =
    runWithPrefs(this, name, mode, action)

fun <T> getSharePrefWithIO(context: Context, name: String, mode: Int, action: SharedPreferences.() -> T): T =
    runWithPrefs(context, name, mode, action)

/**
 * Runs the action on the IO dispatcher and hands back its typed result.
 */
fun <T> SharedPreferences.withIO(action: SharedPreferences.() -> T): T = runBlocking {
    withContext(Dispatchers.IO) { action() }
}

/**
 * Generic counterpart of applyPrefs(prefs, action) that keeps the action's result type instead of
 * Any?.
 */
@JvmName("applyPrefsExt")
fun <T> SharedPreferences.applyPrefs(action: SharedPreferences.() -> T): T = withIO(action)

fun SharedPreferences.getStringIO(key: String, defaultValue: String?): String? = getString(this, key, defaultValue)

@JvmName("putStringExt")
fun SharedPreferences.putString(key: String, value: String?) = putString(this, key, value)

@JvmName("putIntExt")
fun SharedPreferences.putInt(key: String, value: Int) = putInt(this, key, value)

@JvmName("putLongExt")
fun SharedPreferences.putLong(key: String, value: Long) = putLong(this, key, value)

/**
 * Only StringReader yields a value; the editor classes below return the Unit from apply().
 */
class StringReader(private val key: String, private val defaultValue: String?) : (SharedPreferences) -> Any? {
    override fun invoke(prefs: SharedPreferences): Any? = prefs.getString(key, defaultValue)
}

class StringEditor(private val key: String, private val value: String?) : (SharedPreferences) -> Any? {
    override fun invoke(prefs: SharedPreferences): Any? = prefs.edit().putString(key, value).apply()
}

class IntEditor(private val key: String, private val value: Int) : (SharedPreferences) -> Any? {
    override fun invoke(prefs: SharedPreferences): Any? = prefs.edit().putInt(key, value).apply()
}

class LongEditor(private val key: String, private val value: Long) : (SharedPreferences) -> Any? {
    override fun invoke(prefs: SharedPreferences): Any? = prefs.edit().putLong(key, value).apply()
}

class KeyRemover(private val key: String) : (SharedPreferences) -> Any? {
    override fun invoke(prefs: SharedPreferences): Any? = prefs.edit().remove(key).apply()
}
