package com.torvevia.rebean.wi.internal.rom;

public interface IReferenceValue {

    IDesignElement getDesignElement(); // TODO(decl)

    Integer getId(); // TODO(decl)
}
