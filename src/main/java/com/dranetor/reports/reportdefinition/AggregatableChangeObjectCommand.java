package com.dranetor.reports.reportdefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A command that changes an object and can be merged with the following change of the same object.
 * Its arguments are the document, the report object and the formatting attributes that it takes.
 */
public class AggregatableChangeObjectCommand extends ReportCommand
{
    AggregatableChangeObjectCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    /**
     * Sets each formatting attribute on the object's property set that holds it: its object
     * properties, its border properties, or (a text object's) font and colour.
     */
    protected void apply()
    {
        ReportObject reportObject = (ReportObject) this.arguments.get(1);
        List<FormatProperties<?>> propertySets = new ArrayList<FormatProperties<?>>();
        propertySets.add(reportObject.getObjectProperties());
        propertySets.add(reportObject.getAdornment());
        if (reportObject instanceof TextObject)
        {
            propertySets.add(((TextObject) reportObject).getFontColour());
        }
        for (Object attribute : (Collection<?>) this.arguments.get(2))
        {
            for (FormatProperties<?> properties : propertySets)
            {
                if (properties != null && properties.applyFormattingAttribute((FormattingAttribute<?>) attribute, reportObject.getReportDefinition(), reportObject))
                {
                    break;
                }
            }
        }
    }
}
