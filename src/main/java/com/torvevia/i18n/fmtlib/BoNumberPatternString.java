package com.torvevia.i18n.fmtlib;

public class BoNumberPatternString {

    public static BoNumberPatternString createInstance(String text) { return null; } // TODO(decl)

    public static BoNumberPatternString createSerialInstance() { return null; } // TODO(decl)

    public boolean parse(String text, BoFmtPattern boFmtPattern) { return false; } // TODO(cond)
}
