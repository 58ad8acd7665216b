package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.model.reportspec.DataHide;
import java.util.List;

public interface IDataAxis extends IDesignElement {

    is. getAxisSet(); // TODO(decl)

    IList<Integer> getBlocksEmptinessList(); // TODO(decl)

    IList<IDataEmptinessCondition> getEmptinessCondition(); // TODO(decl)

    List<IFormula> getExpressionsList(); // TODO(decl)

    DataHide getHideCondition(); // TODO(decl)

    IFormula getIndexExpression(); // TODO(decl)

    Object getSortsList(); // TODO(?CHAIN:remove,ARG)

    void setAxisSet(String text); // TODO(stmt)

    Object setHideCondition(DataHide dataHide); // TODO(?ARG,void)

    void setIndexExpression(IFormula formula); // TODO(stmt)
}
