package com.torvevia.rebean.wi;

/**
 * Position of a chart legend in the public API.
 */
public abstract class LegendPosition {
}
