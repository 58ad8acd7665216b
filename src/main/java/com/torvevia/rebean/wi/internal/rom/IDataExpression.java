package com.torvevia.rebean.wi.internal.rom;

public interface IDataExpression extends IDesignElement {

    Object copy(); // TODO(?CAST)

    IPropertyValue getLocalPropertyByName(String text); // TODO(decl)

    String getPropertyByName(String text); // TODO(name)

    Object setPropertyByName(String text, Object value); // TODO(?void,ARG)
}
