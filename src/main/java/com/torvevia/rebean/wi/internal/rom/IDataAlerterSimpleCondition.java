package com.torvevia.rebean.wi.internal.rom;

public interface IDataAlerterSimpleCondition extends IDataAlerterCondition {

    IFormula getExpression(); // TODO(decl)

    void setExpression(IFormula formula); // TODO(stmt)
}
