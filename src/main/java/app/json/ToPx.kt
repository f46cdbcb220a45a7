package app.json

import android.content.res.Resources

/** Converts dips to pixels at the screen's density. */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
