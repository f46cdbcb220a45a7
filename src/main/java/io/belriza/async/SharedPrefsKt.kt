package io.belriza.async

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Blocks the calling thread until the preferences file is loaded on the IO dispatcher, so callers
 * get a ready instance without loading it themselves.
 */
fun getSharedPrefsIO(context: Context, name: String, mode: Int): SharedPreferences = runBlocking {
    withContext(Dispatchers.IO) {
        context.getSharedPreferences(name, mode)
    }
}

fun runWithPrefs(
    context: Context,
    name: String,
    mode: Int,
    action: SharedPreferences.() -> Any?
): Any? = runBlocking {
    // Both the load and the action run on the IO dispatcher; the caller blocks until the action
    // returns its result.
    withContext(Dispatchers.IO) {
        val prefs = context.getSharedPreferences(name, mode)
        prefs.action()
    }
}

fun applyPrefs(
    prefs: SharedPreferences,
    action: SharedPreferences.() -> Any?
): Any? = runBlocking {
    withContext(Dispatchers.IO) {
        prefs.action()
    }
}

fun getString(prefs: SharedPreferences, key: String, defaultValue: String?): String? {
    // The result is cast to String?, so a reader returning any other type throws
    // ClassCastException here.
    return runBlocking {
        applyPrefs(prefs, StringReader(key, defaultValue))
    } as String?
}

/**
 * Only this writer declares InterruptedException, for Java callers; the other writers block the
 * same way.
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
