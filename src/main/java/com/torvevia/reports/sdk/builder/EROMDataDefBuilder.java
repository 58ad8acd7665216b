package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.DataDefinition;
import com.dranetor.sdk.occa.report.data.IDataDefinition;

/**
 * Plain stand-in for the builder of a report's EROM data definition: the EROM field, group, sort
 * and filter collections it would fill are not complete here, so the data definition is built
 * empty.
 */
public class EROMDataDefBuilder extends EROMBuilderBase
{
    public static EROMDataDefBuilder newBuilder(ReportDocument reportDocument)
    {
        return new EROMDataDefBuilder(reportDocument);
    }

    private EROMDataDefBuilder(ReportDocument reportDocument)
    {
        super(reportDocument);
    }

    public IDataDefinition build()
    {
        return new DataDefinition();
    }
}
