package com.torvevia.i18n.fmtlib;

import java.util.Vector;

public class BoFmtPattern {

    public static BoFmtPattern createDateInstance() { return null; } // TODO(decl)

    public static BoFmtPattern createNumberInstance() { return null; } // TODO(decl)

    public Vector getTokens() { return null; } // TODO(decl)

    public Object push_back(BoToken boToken) { return null; } // TODO(?void,ARG)
}
