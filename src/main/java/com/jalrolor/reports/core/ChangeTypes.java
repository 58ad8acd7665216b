/*
 * An enum of change types with one constant for group options.
 */
package com.jalrolor.reports.core;

public enum ChangeTypes {
    GROUP_OPTIONS
}
