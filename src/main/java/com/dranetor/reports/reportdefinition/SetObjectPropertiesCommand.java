/*
 * A thin subclass that only gathers its arguments into the aggregatable change command, which
 * takes them as a varargs array.
 */
package com.dranetor.reports.reportdefinition;

import java.util.Collection;

/**
 * Sets formatting properties of a report object (AggregatableChangeObjectCommand's change).
 */
public class SetObjectPropertiesCommand extends AggregatableChangeObjectCommand
{
    SetObjectPropertiesCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static SetObjectPropertiesCommand CreateCommand(ReportDocument doc, VisualizationObject visualizationObject, Collection collection, boolean flag)
    {
        // The document goes in twice: once as the command's document and once as the first change
        // argument, ahead of the object, the property collection and the flag.
        return new SetObjectPropertiesCommand(doc, doc, visualizationObject, collection, flag);
    }
}
