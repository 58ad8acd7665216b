package com.torvevia.rebean.wi.internal.rom;

public interface IDataBreak extends IDesignElement {

    IFormula getExpression(); // TODO(decl)

    boolean getSort(); // TODO(decl)

    void setExpression(IFormula formula); // TODO(stmt)

    void setSort(boolean flag); // TODO(stmt)
}
