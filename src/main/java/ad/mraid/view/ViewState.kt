package ad.mraid.view

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Sealed so the `when` in clickLocation covers every state without an else branch.
 */
sealed interface ViewState : Parcelable, Serializable {
    override fun describeContents() = 0

    // The object states carry nothing; VideoAdState writes its view type.
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
