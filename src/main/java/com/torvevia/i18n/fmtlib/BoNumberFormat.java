package com.torvevia.i18n.fmtlib;

public class BoNumberFormat {

    public static BoNumberFormat createInstance(BoSettings boSettings, BoFmtPattern boFmtPattern) { return null; } // TODO(decl)

    public Object format() { return null; } // TODO(?CHAIN:toString,ARG)

    public Object format(double value) { return null; } // TODO(?CHAIN:toString)
}
