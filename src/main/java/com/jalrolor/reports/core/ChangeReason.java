/*
 * Why a value changed: its length changed, its type changed, or it was removed.
 */
package com.jalrolor.reports.core;

public enum ChangeReason {
    LENGTH_CHANGED,
    REMOVED,
    TYPE_CHANGED
}
