/*
 * Horizontal text alignment: one of left, center or right.
 */
package com.torvevia.rebean.wi.model.reportspec;

public enum TextHAlign {
    LEFT, CENTER, RIGHT;
}
