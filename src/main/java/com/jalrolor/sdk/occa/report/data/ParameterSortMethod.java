/*
 * Tells whether parameter values sort by their value or by their description.
 */
package com.jalrolor.sdk.occa.report.data;

public enum ParameterSortMethod {
    basedOnValue,
    basedOnDescription
}
