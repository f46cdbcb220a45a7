package ad.mraid.view

import android.annotation.SuppressLint
import kotlinx.android.parcel.Parcelize

/**
 * A single instance; clickLocation maps it to INSTALL_PROMPT.
 */
@SuppressLint("ParcelCreator")
@Parcelize
object MraidEventType : ViewState
