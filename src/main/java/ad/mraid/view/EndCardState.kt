package ad.mraid.view

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * The CREATOR is written out below, as the parcelize plugin does not run in this build.
 */
@SuppressLint("ParcelCreator")
object EndCardState : ViewState {
    @JvmField
    val CREATOR = object : Parcelable.Creator<EndCardState> {
        override fun createFromParcel(source: Parcel) = EndCardState
        override fun newArray(size: Int) = arrayOfNulls<EndCardState>(size)
    }
}
