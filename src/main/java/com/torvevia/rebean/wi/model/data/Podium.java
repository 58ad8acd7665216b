/*
 * Names four rankings: top or bottom, each plain or by percentage.
 */
package com.torvevia.rebean.wi.model.data;

public enum Podium {
    TOP, BOTTOM, TOP_PERCENTAGE, BOTTOM_PERCENTAGE;
}
