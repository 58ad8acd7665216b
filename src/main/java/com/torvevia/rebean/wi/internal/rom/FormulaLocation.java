package com.torvevia.rebean.wi.internal.rom;

public class FormulaLocation {

    public Object getIndex() { return null; } // TODO(?ARG)

    public String getPropertyName() { return null; } // TODO(name)

    public boolean getType() { return false; } // TODO(cond)
}
