package com.torvevia.visualization.fmtlibbridge;

public class BoI18nNumericFormatPattern {

    public static Object createSerialInstance(String text) { return null; } // TODO(?ARG)
}
