package ad.mraid.view

import android.os.Parcelable
import java.io.Serializable

/**
 * Sealed so the `when` in clickLocation covers every state without an else branch.
 */
sealed interface ViewState : Parcelable, Serializable
