/*
 * Names five fill types: none, color, bitmap, bitmap and color, or skin.
 */
package com.torvevia.rebean.wi.model.reportspec;

public enum FillType {
    NONE, COLOR, BITMAP, BITMAPANDCOLOR, SKIN;
}
