/*
 * Lists the two experiment groups with wire numbers 1 and 2. ADAPTER delegates to fromValue, so
 * that mapping exists in one place. Any other number maps to null, which the adapter reports as
 * EnumConstantNotFoundException; Experiment catches it.
 */
package io.privonor.wave.api.shared.experiment.v1

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class ExperimentGroup(
  override val `value`: Int,
) : WireEnum {
  CONTROL(1),
  TREATMENT(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ExperimentGroup> = object : EnumAdapter<ExperimentGroup>(
      ExperimentGroup::class,
      Syntax.PROTO_2  ) {
      override fun fromValue(`value`: Int): ExperimentGroup? = ExperimentGroup.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): ExperimentGroup? = when (value) {
      1 -> CONTROL
      2 -> TREATMENT
      else -> null
    }
  }
}
