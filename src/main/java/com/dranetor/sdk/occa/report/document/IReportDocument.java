package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.definition.IReportDefinition;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.styles.IStyleSet;

/**
 * A report as the client sees it: its name and version, its database, data and layout, its
 * options, summary and styles, and what identifies it.
 */
public interface IReportDocument
{
    public IDataDefinition getDataDefinition();

    public IDatabase getDatabase();

    public IReportDefinition getReportDefinition();

    public ISummaryInfo getSummaryInfo();

    public IReportOptions getReportOptions();

    public void setDataDefinition(IDataDefinition value);

    public void setDatabase(IDatabase value);

    public void setOptions(int value);

    public void setRemoteID(String value);

    public void setReportDefinition(IReportDefinition value);

    public void setUID(PropertyBag value);

    public void setMajorVersion(int value);

    public void setMinorVersion(int value);

    public void setName(String value);

    public void setSummaryInfo(ISummaryInfo value);

    public void setReportOptions(IReportOptions value);

    public void setStyleSet(IStyleSet value);
}
