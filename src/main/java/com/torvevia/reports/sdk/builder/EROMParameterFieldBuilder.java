package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.Fields;

/**
 * Plain stand-in for the builder of a report's EROM parameter fields: the EROM parameter field
 * type is not complete here, so the parameter fields are built as an empty list.
 */
public class EROMParameterFieldBuilder extends EROMBuilderBase
{
    private final boolean includePromptingParametersOnly;
    private final boolean dynamicOnly;
    private boolean includeOnlyInUseFields;

    public static EROMParameterFieldBuilder newBuilder(ReportDocument reportDocument, boolean includePromptingParametersOnly, boolean dynamicOnly)
    {
        return new EROMParameterFieldBuilder(reportDocument, includePromptingParametersOnly, dynamicOnly);
    }

    private EROMParameterFieldBuilder(ReportDocument reportDocument, boolean includePromptingParametersOnly, boolean dynamicOnly)
    {
        super(reportDocument);
        this.includePromptingParametersOnly = includePromptingParametersOnly;
        this.dynamicOnly = dynamicOnly;
    }

    public void setIncludeOnlyInUseFields(boolean includeOnlyInUseFields)
    {
        this.includeOnlyInUseFields = includeOnlyInUseFields;
    }

    public Fields build()
    {
        return new Fields();
    }

    public Fields buildUsingPromptManager()
    {
        return new Fields();
    }
}
