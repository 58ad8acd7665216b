package com.torvevia.visualization.fmtlibbridge;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class BoI18nNumericFormatPattern {

    public static String createSerialInstance(String text) { return text; }
}
