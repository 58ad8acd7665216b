/*
 * An axis of a dynamic block. It holds movable lists of expressions, breaks, sorts and alternate
 * styles, plus an index expression that has a setter, and it reaches back to its block and its
 * report structure.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;

public interface IRSAxis extends IReportSpecElement {

    void clearExceptionList();

    MovableList<IRSAlternateStyle> getAlternateStyles();

    IRSDynamicBlock getBlock();

    MovableList<IAxisBreak> getBreaks();

    MovableList<IFormulaExpression> getExpressions();

    IFormulaExpression getIndexExpression();

    MovableList<IAxisSort> getSorts();

    IRSReportStructure getStructure();

    void setIndexExpression(IFormulaExpression expr);
}
