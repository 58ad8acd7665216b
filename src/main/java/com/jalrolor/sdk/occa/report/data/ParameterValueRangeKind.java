/*
 * Tells whether a parameter takes ranges, discrete values or both kinds.
 */
package com.jalrolor.sdk.occa.report.data;

public enum ParameterValueRangeKind {
    range,
    discrete,
    discreteAndRange
}
