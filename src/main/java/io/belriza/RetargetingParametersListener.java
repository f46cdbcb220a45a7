/*
 * Callback that receives the retargeting parameters, never null, through its single method.
 */
package io.belriza;

import androidx.annotation.NonNull;

public interface RetargetingParametersListener {
    void onRetargetingParameters(@NonNull RetargetingParameters parameters);
}
