/*
 * Declares nothing beyond the implicit default constructor.
 */
package com.jalrolor.reports.formulas;

public class SharedVariable {
}
