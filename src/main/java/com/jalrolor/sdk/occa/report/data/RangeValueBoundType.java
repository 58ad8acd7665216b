/*
 * Tells whether a range end is unbounded, exclusive or inclusive.
 */
package com.jalrolor.sdk.occa.report.data;

public enum RangeValueBoundType {
    noBound,
    exclusive,
    inclusive
}
