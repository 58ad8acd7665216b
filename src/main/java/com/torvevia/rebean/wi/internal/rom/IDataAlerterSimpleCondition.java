/*
 * A data alerter condition that is held as one replaceable formula expression.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IDataAlerterSimpleCondition extends IDataAlerterCondition {

    IFormula getExpression();

    void setExpression(IFormula formula);
}
