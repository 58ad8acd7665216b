/*
 * Tells whether a null in a formula raises an exception or takes a default value.
 */
package com.jalrolor.sdk.occa.report.data;

public enum FormulaNullTreatment {
    asException,
    asDefaultValue
}
