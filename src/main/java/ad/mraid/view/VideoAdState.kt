/*
 * View state carrying a ViewType. It is parceled as the enum name and rebuilt with valueOf, so
 * renaming a constant breaks reading older parcels.
 */
package ad.mraid.view

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class VideoAdState(
    val viewType: ViewType
) : ViewState {
    override fun toString(): String = "MainViewState(viewType=$viewType)"

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(viewType.name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoAdState> {
            // A null name fails on !!, and an unknown name makes valueOf throw.
            override fun createFromParcel(source: Parcel) = VideoAdState(ViewType.valueOf(source.readString()!!))
            override fun newArray(size: Int) = arrayOfNulls<VideoAdState>(size)
        }
    }
}
