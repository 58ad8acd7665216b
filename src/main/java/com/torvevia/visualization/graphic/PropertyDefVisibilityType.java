/*
 * Visibility values that PropertyDef.getVisibility can report.
 */
package com.torvevia.visualization.graphic;

public enum PropertyDefVisibilityType {
    VISIBLE, READONLY, NOTAVAILABLE;
}
