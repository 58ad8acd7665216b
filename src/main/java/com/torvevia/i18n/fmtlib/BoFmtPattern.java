package com.torvevia.i18n.fmtlib;

import java.util.Vector;

/**
 * Plain stand-in for the number and date formatting library, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class BoFmtPattern {

    public static BoFmtPattern createDateInstance() { return null; }

    public static BoFmtPattern createNumberInstance() { return null; }

    public Vector getTokens() { return null; }

    public Object push_back(BoToken boToken) { return null; }
}
