package com.torvevia.visualization.formatting;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class FormatHelper {

    public static final FormatHelper UNDEFINED_FORMAT = null;
}
