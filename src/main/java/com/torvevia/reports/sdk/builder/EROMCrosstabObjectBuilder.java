package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.CrossTabDefinition;
import com.dranetor.reports.reportdefinition.GridGroup;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IGroup;

/**
 * Plain stand-in for the builder of EROM cross-tab objects: the EROM cross-tab group types are
 * not here, so no group is built.
 */
public class EROMCrosstabObjectBuilder extends EROMBuilderBase
{
    public static EROMCrosstabObjectBuilder newBuilder(ReportDocument reportDocument)
    {
        return new EROMCrosstabObjectBuilder(reportDocument);
    }

    private EROMCrosstabObjectBuilder(ReportDocument reportDocument)
    {
        super(reportDocument);
    }

    public IGroup buildCrossTabGroup(CrossTabDefinition crossTabDefinition, GridGroup gridGroup, Object groupOptions, IField conditionField)
    {
        return null;
    }
}
