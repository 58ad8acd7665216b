package com.torvevia.i18n.timelib;

public class BoFields {

    public static BoFields create() { return null; } // TODO(decl)

    public void set(int index, int index2) {} // TODO(stmt)
}
