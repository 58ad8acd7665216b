/*
 * Lists the orientations a font can take; the only constant is _NORMAL.
 */
package com.torvevia.rebean.wi.model.reportspec;

public enum FontOrientation {
    _NORMAL;
}
