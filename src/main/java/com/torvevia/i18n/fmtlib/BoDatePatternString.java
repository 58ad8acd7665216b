package com.torvevia.i18n.fmtlib;

public class BoDatePatternString {

    public static BoDatePatternString createInstance(String text) { return null; } // TODO(decl)

    public static BoDatePatternString createSerialInstance() { return null; } // TODO(decl)

    public boolean parse(String text, BoFmtPattern boFmtPattern) { return false; } // TODO(cond)
}
