/*
 * Declares two layout steps for report items: computing field contexts for a report, and rendering
 * items into a chart group context.
 */
package com.jalrolor.reports.commands;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public interface ItemLayouter
{
    List<FieldContext> layoutItems(ReportNode report);
    
    void renderItems(ChartGroupContext context, ReportNode report, ArrayList floatingObjects,
            ArrayList templateBasedObjects, ArrayList spanningObjects, Rectangle reportFormatRect,
            GridOptions chartOption);
}
