/*
 * Lists the three syntaxes a formula can be written in.
 */
package com.jalrolor.sdk.occa.report.data;

public enum FormulaSyntax {
    SQL,
    crystal,
    basic
}
