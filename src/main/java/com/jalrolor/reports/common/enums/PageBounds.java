/*
 * An enum with two constants and no fields or methods.
 */
package com.jalrolor.reports.common.enums;

public enum PageBounds {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT
}
