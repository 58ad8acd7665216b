/*
 * Declares operations that build a visualization from lists of formula expressions and read those
 * lists back by row axis, column axis, measures and hidden expressions. Every method takes an
 * IContext, and the getters return the same element types that createVisualization accepts, so a
 * caller can inspect a visualization's inputs.
 */
package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.HiddenExpression;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.IRSReportStructure;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationType;
import com.torvevia.sdk.core.context.IContext;

import java.util.List;

public interface IVisualizationToolService extends IRebeanService {
    
    /**
     * Returns nothing, so any effect of adding the given formula list lands on the visualization
     * passed in.
     */
    void addFormulas(IContext context, IRSVisualization visualization, List<IFormulaExpression> measures);

    /**
     * creates a visualization with the associated type.
     *
     * @param context
     * @param reportStructure
     * @param visualizationType
     * @param xAxisOrRowsExpression
     * @param yAxisOrColumnsExpression
     * @param measures
     * @param topTrellisesExpression
     * @return new IRSVisualization
     */
    IRSVisualization createVisualization(IContext context, IRSReportStructure reportStructure, IVisualizationType visualizationType,
            List<IFormulaExpression> xAxisOrRowsExpression, List<IFormulaExpression> yAxisOrColumnsExpression, List<IFormulaExpression> measures,
            List<HiddenExpression> topTrellisesExpression);

    /**
     * Returns formula expressions of the type createVisualization accepts for its x-axis or rows
     * list.
     */
    List<IFormulaExpression> getRowAxisExpression(IContext context, IRSVisualization visualization);

    /**
     * Counterpart for the y-axis or columns list of createVisualization.
     */
    List<IFormulaExpression> getColumnAxisExpression(IContext context, IRSVisualization visualization);

    List<IFormulaExpression> getMeasures(IContext context, IRSVisualization visualization);

    /**
     * Returns HiddenExpression items, the type createVisualization takes for top trellises.
     */
    List<HiddenExpression> getHiddenExpressions(IContext context, IRSVisualization visualization);
}
