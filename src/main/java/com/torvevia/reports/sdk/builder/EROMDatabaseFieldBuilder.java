package com.torvevia.reports.sdk.builder;

import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.IField;
import com.torvevia.reports.datamodel.IDFField;

/**
 * Builds the EROM database field for a field of the report's data foundation, through a
 * ConnectionDatabaseBuilder in the document's time zone.
 */
public class EROMDatabaseFieldBuilder extends EROMBuilderBase
{
    public static EROMDatabaseFieldBuilder newBuilder(ReportDocument reportDocument)
    {
        return new EROMDatabaseFieldBuilder(reportDocument);
    }

    private EROMDatabaseFieldBuilder(ReportDocument reportDocument)
    {
        super(reportDocument);
    }

    public IField buildIDBField(IDFField databaseField)
    {
        return new ConnectionDatabaseBuilder(jrcReportDocument.getExternalTimeZone()).buildField(databaseField);
    }
}
