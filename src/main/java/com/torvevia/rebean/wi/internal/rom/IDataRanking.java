package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.model.reportspec.RankingType;

public interface IDataRanking extends IDesignElement {

    float getBottom(); // TODO(decl)

    IList<IFormula> getExplicitContext(); // TODO(fixed)

    IFormula getExpression(); // TODO(decl)

    float getTop(); // TODO(decl)

    RankingType getType(); // TODO(decl)

    void setBottom(float value); // TODO(stmt)

    void setExpression(IFormula formula); // TODO(stmt)

    void setTop(float value); // TODO(stmt)

    void setType(RankingType rankingType); // TODO(stmt)
}
