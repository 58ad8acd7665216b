/*
 * An enum of negative number formats with one constant, LEADING_MINUS.
 */
package com.jalrolor.reports.core.enums;

public enum NegativeNumberFormat {
    LEADING_MINUS
}
