package ad.mraid.view

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Stateless placeholder state; as an object it carries no fields to parcel.
 */
@Parcelize
object EmptyParcelable : Parcelable, ViewState
