package com.torvevia.rebean.wi.internal.rom;

public interface IDataDrillFilter extends IDesignElement {

    String getKey(); // TODO(name)

    String getValue(); // TODO(decl)

    void setKey(Object value); // TODO(stmt)

    Object setValue(String text); // TODO(?ARG)
}
