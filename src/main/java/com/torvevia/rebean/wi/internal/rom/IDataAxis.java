/*
 * The data side of an axis: an axis-set string, a hide condition and an index formula, each with a
 * setter. It also holds lists of expressions, sorts, emptiness conditions and block-emptiness
 * integers, which are reached only through getters.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.model.reportspec.DataHide;

public interface IDataAxis extends IDesignElement {

    String getAxisSet();

    IList<Integer> getBlocksEmptinessList();

    IList<IDataEmptinessCondition> getEmptinessCondition();

    IList<IFormula> getExpressionsList();

    DataHide getHideCondition();

    IFormula getIndexExpression();

    IList<IDataSort> getSortsList();

    void setAxisSet(String text);

    void setHideCondition(DataHide dataHide);

    void setIndexExpression(IFormula formula);
}
