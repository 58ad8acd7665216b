/*
 * Tells how far a visualization is specified. It gives a status for the whole and for each feed,
 * lists the expressions left unused, and names the feed that takes measure names as a dimension.
 */
package com.torvevia.rebean.wi.model.reportspec.visualization;

import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import java.util.List;

public interface IVisualizationStatus {

    public enum Status {
        ERROR, GENERATED, USABLE, FULLY_SPECIFIED;
    }

    IVisualizationStatus.Status getFeedStatus(IFeed feed);

    IFeed getFeedWithMeasureNamesAsDimension();

    List<IFormulaExpression> getUnusedExpressions();

    IVisualizationStatus.Status getVisualizationStatus();
}
