package com.dranetor.reports.dataengine.dfadapter;

import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import java.util.TimeZone;

/**
 * The doc parameter value provider of the report engine.
 */
public class DocParameterValueProvider
{
    public DocParameterValueProvider()
    {
    }

    public DocParameterValueProvider(ReportDocument reportDocument)
    {
    }

    public static Object buildParameterValues(ParameterFieldDefinition parameterFieldDefinition, IPromptValue.IPromptValueList promptValueList, TimeZone timeZone)
    {
        return null;
    }
}
