package com.dranetor.reports.dataengine.dfadapter;

import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.Values;
import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.reports.datamodel.IParameterValueProvider;
import java.util.Map;
import java.util.TimeZone;

/**
 * The doc parameter value provider of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class DocParameterValueProvider implements IParameterValueProvider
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

    public Values buildParameterValues(IParameterValueProvider.IParameterValues iParameterValues, TimeZone timeZone)
    {
        return null;
    }

    public Map getParameterValues()
    {
        return null;
    }
}
