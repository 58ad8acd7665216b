package com.dranetor.reports.reportdefinition;

import java.util.List;
import java.util.Set;

/**
 * Sets formatting properties of a field embedded in a text object's paragraph.
 */
public class ChangeEmbeddedFieldPropertiesCommand extends ReportCommand
{
    ChangeEmbeddedFieldPropertiesCommand(ReportDocument document, Object... arguments)
    {
        super(document, arguments);
    }

    public static ChangeEmbeddedFieldPropertiesCommand CreateCommand(ReportDocument requestDocument, FieldElement fieldElement, TextObject jrcTextObj, Set eromEmbededFieldPropertiesSet, boolean flag)
    {
        return new ChangeEmbeddedFieldPropertiesCommand(requestDocument, requestDocument, fieldElement, jrcTextObj, eromEmbededFieldPropertiesSet, flag);
    }

    /**
     * Sets each formatting attribute on the embedded field's property set that holds it: its
     * field properties, those of its kind of value (number, currency, boolean, date, time, date
     * and time, string, member), or its font and colour.
     */
    protected void apply()
    {
        FieldElement fieldElement = (FieldElement) this.arguments.get(1);
        TextObject textObject = (TextObject) this.arguments.get(2);
        List<FormatProperties<?>> propertySets = ReportDefinition.fieldPropertySets(fieldElement.getFieldProperties(), fieldElement.getFontColour());
        for (Object attribute : (Set<?>) this.arguments.get(3))
        {
            for (FormatProperties<?> properties : propertySets)
            {
                if (properties != null && properties.applyFormattingAttribute((FormattingAttribute<?>) attribute, textObject.getReportDefinition(), textObject))
                {
                    break;
                }
            }
        }
    }
}
