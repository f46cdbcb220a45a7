package ad.mraid.view

import android.annotation.SuppressLint
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the CREATOR, so the lint warning does not apply.
 */
@SuppressLint("ParcelCreator")
@Parcelize
object EndCardState : ViewState
