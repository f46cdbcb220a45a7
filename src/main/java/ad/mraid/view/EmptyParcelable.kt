/*
 * Stateless singleton that serves as an empty saved view state and as a Parcelable whose creator
 * always returns itself.
 */
package ad.mraid.view

import android.os.Parcelable
import android.os.Parcel

object EmptyParcelable : Parcelable, ViewState {
    @JvmField
    val CREATOR = object : Parcelable.Creator<EmptyParcelable> {
        override fun createFromParcel(source: Parcel) = EmptyParcelable
        override fun newArray(size: Int) = arrayOfNulls<EmptyParcelable>(size)
    }
}
