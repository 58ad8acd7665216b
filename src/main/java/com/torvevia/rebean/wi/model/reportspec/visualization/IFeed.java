/*
 * Describes one input of a visualization: its ID, name, axis and design-view placement, and the
 * expressions it holds between its minimum and maximum counts. It also tells whether it is
 * optional, and accept tests whether a given expression fits it.
 */
package com.torvevia.rebean.wi.model.reportspec.visualization;

import com.sap.sl.dictionary.ExpressionQualification;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import java.util.List;

public interface IFeed {

    boolean accept(IFormulaExpression expr);

    boolean acceptMeasureNamesAsDimension();

    IRSAxis getAxis();

    String getDesignViewPlacementID();

    ExpressionQualification getExpressionQualification();

    List<IFormulaExpression> getExpressions();

    String getID();

    int getMaxExpressions();

    int getMinExpressions();

    String getName();

    boolean isOptional();
}
