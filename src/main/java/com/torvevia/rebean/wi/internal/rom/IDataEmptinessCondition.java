/*
 * An emptiness condition: a formula expression and one of three IfTrue outcomes (EMPTY, ZERO,
 * SUMZERO), both settable.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IDataEmptinessCondition extends IDesignElement {

    public enum IfTrue {
        EMPTY, ZERO, SUMZERO;
    }

    IFormula getExpression();

    IDataEmptinessCondition.IfTrue getIfTrue();

    void setExpression(IFormula formula);

    void setIfTrue(IDataEmptinessCondition.IfTrue ifTrue);
}
