package com.torvevia.rebean.wi.internal.rom;

public interface IAlerterActionStyle extends IAlerterAction {

    IStyle getStyle(); // TODO(decl)

    void setStyle(IStyle style); // TODO(stmt)
}
