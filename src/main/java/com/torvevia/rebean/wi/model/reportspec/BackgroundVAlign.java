/*
 * Names the three vertical background alignments: top, center and bottom.
 */
package com.torvevia.rebean.wi.model.reportspec;

public enum BackgroundVAlign {
    TOP, CENTER, BOTTOM;
}
