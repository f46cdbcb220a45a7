/*
 * Stateless view state object. Its CREATOR returns the same object, and clickLocation maps it to
 * the install-prompt location.
 */
package ad.mraid.view

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
object MraidEventType : ViewState {
    @JvmField
    val CREATOR = object : Parcelable.Creator<MraidEventType> {
        override fun createFromParcel(source: Parcel) = MraidEventType
        override fun newArray(size: Int) = arrayOfNulls<MraidEventType>(size)
    }
}
