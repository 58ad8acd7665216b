/*
 * Names the three horizontal background alignments: left, center and right.
 */
package com.torvevia.rebean.wi.model.reportspec;

public enum BackgroundHAlign {
    LEFT, CENTER, RIGHT;
}
