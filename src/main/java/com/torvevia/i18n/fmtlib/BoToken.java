package com.torvevia.i18n.fmtlib;

public class BoToken {

    public boolean value() { return false; } // TODO(cond)
}
