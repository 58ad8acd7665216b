package com.torvevia.i18n.fmtlib;

public class BoInputNumber {

    public static BoInputNumber createInstance(BoSettings boSettings) { return null; } // TODO(decl)

    public Object format(Number number) { return null; } // TODO(?CHAIN:toString)
}
