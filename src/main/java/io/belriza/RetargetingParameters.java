package io.belriza;

/**
 * Parameters of a retargeting campaign that brought the user back.
 */
public interface RetargetingParameters {
}
