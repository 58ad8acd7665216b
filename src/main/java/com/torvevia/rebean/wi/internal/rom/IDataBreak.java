/*
 * The data side of a break: a formula expression and a sort flag, both settable.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IDataBreak extends IDesignElement {

    IFormula getExpression();

    boolean getSort();

    void setExpression(IFormula formula);

    void setSort(boolean sort);
}
