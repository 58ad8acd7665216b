/*
 * An enum of change keys whose single constant names the text colour.
 */
package com.jalrolor.reports.core;

public enum ChangeKeys {
    TEXT_COLOUR
}
