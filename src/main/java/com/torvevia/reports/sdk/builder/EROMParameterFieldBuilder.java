package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.Fields;

public class EROMParameterFieldBuilder
{
    public Fields buildUsingPromptManager() { return null; }
   public static EROMParameterFieldBuilder newBuilder(ReportDocument reportDocument, boolean flag, boolean flag2) { return null; }
    public void setIncludeOnlyInUseFields(boolean includeOnlyInUseFields) { this.includeOnlyInUseFields = includeOnlyInUseFields; }
    private boolean includeOnlyInUseFields;
    public Fields build() { return null; }
}
