/*
 * Callback that receives the preliminary retargeting parameters, never null, through its single
 * method.
 */
package io.belriza;

import androidx.annotation.NonNull;

public interface PreliminaryRetargetingParametersListener {
    void onPreliminaryRetargetingParameters(@NonNull PreliminaryRetargetingParameters parameters);
}
