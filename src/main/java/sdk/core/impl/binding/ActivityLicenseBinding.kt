/*
 * Binds the license layout. inflate creates it with no parent, and bind finds its web view by id,
 * throwing when that id is missing; the caller must attach root itself.
 */
package sdk.core.impl.binding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import io.privonor.wave.R

/** The views of layout activity_license. */
class ActivityLicenseBinding(val root: View, val webView: WebView) {
    companion object {
        fun bind(root: View) = ActivityLicenseBinding(root, root.findViewById<WebView>(R.id.web_view)!!)

        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_license, null, false))
    }
}
