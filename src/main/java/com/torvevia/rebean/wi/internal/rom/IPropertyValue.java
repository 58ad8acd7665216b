package com.torvevia.rebean.wi.internal.rom;

public interface IPropertyValue {

    IFormula getExpression(); // TODO(decl)

    String getValue(); // TODO(decl)

    boolean isCss(); // TODO(decl)

    boolean isDefault(); // TODO(cond)

    boolean isLocal(); // TODO(decl)

    boolean isReadOnly(); // TODO(decl)
}
