package com.torvevia.i18n.fmtlib;

/**
 * Plain stand-in for the number and date formatting library, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class BoToken {

    public boolean value() { return false; }
}
