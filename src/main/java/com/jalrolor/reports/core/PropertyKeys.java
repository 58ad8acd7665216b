/*
 * An enum whose one and only key is GROUP_INDEX.
 */
package com.jalrolor.reports.core;

public enum PropertyKeys {
    GROUP_INDEX
}
