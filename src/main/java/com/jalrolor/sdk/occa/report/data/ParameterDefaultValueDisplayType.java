/*
 * Tells whether parameter default values show their description only or with value.
 */
package com.jalrolor.sdk.occa.report.data;

public enum ParameterDefaultValueDisplayType {
    displayDescriptionOnly,
    displayDescriptionAndValue
}
