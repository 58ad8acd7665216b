/*
 * A ranking of data: a ranking type, a formula expression, float top and bottom values, and a list
 * of explicit-context formulas. Every part except that list has a setter.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.wi.model.reportspec.RankingType;

public interface IDataRanking extends IDesignElement {

    float getBottom();

    IList<IFormula> getExplicitContext();

    IFormula getExpression();

    float getTop();

    RankingType getType();

    void setBottom(float value);

    void setExpression(IFormula formula);

    void setTop(float value);

    void setType(RankingType rankingType);
}
