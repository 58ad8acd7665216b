package com.torvevia.rebean.wi.internal.rom;

public interface IDataEmptinessCondition extends IDesignElement {

    public enum IfTrue {
        EMPTY, ZERO, SUMZERO;
    }

    IFormula getExpression(); // TODO(decl)

    IDataEmptinessCondition.IfTrue getIfTrue(); // TODO(fixed)

    void setExpression(IFormula formula); // TODO(stmt)

    Object setIfTrue(IDataEmptinessCondition.IfTrue ifTrue); // TODO(?ARG,void)
}
