package com.torvevia.visualization.internal.util;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class Strings {

    public static boolean isEmpty(String text) { return false; }
}
