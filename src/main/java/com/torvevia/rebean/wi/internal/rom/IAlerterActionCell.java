package com.torvevia.rebean.wi.internal.rom;

public interface IAlerterActionCell extends IAlerterAction {

    ICell getCell(); // TODO(decl)

    void setCell(ICell cell); // TODO(stmt)
}
