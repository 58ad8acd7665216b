package com.torvevia.rebean.wi;

/**
 * Horizontal alignment of a public API element.
 */
public abstract class HAlignmentType {
}
