package com.torvevia.i18n.timelib;

/**
 * Plain stand-in for the number and date formatting library, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class BoFields {

    public static BoFields create() { return null; }

    public void set(int index, int index2) {}
}
