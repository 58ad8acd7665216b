package com.dranetor.reports.formatter.formatter.objectformatter;

import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.TextDefinition;

/**
 * A formatted object that shows text: its text definition, and that text as one string.
 */
public abstract class AbstractFormattedTextualObject extends FormattedReportObject
{
    protected TextDefinition textDefinition;

    protected AbstractFormattedTextualObject()
    {
    }

    protected AbstractFormattedTextualObject(FormattedObjectState formattingState, FormattedObjectState renderingState, ReportObject reportObject, FormattingContext formattingContext)
    {
        super(formattingState, renderingState, reportObject, formattingContext);
    }

    /** The text definition the object shows; built on first use. */
    protected TextDefinition getTextDefinition()
    {
        return textDefinition;
    }

    /** The object's text as one string: empty when it has none. */
    public String getWholeString()
    {
        TextDefinition definition = getTextDefinition();
        return definition == null ? "" : definition.getWholeString();
    }
}
