package com.torvevia.i18n.fmtlib;

/**
 * Plain stand-in for the number and date formatting library, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class BoNumberPatternString {

    public static BoNumberPatternString createInstance(String text) { return null; }

    public static BoNumberPatternString createSerialInstance() { return null; }

    public boolean parse(String text, BoFmtPattern boFmtPattern) { return false; }
}
