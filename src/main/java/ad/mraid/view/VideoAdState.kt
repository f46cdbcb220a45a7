package ad.mraid.view

import android.annotation.SuppressLint
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class VideoAdState(
    val viewType: ViewType
) : ViewState {
    /**
     * Logs as "MainViewState(viewType=VAST)", not under this class's name.
     */
    override fun toString(): String = "MainViewState(viewType=$viewType)"
}
