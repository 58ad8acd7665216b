/*
 * Vertical text alignment: one of top, center or bottom.
 */
package com.torvevia.rebean.wi.model.reportspec;

public enum TextVAlign {
    TOP, CENTER, BOTTOM;
}
