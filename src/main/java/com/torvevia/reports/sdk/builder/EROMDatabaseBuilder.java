package com.torvevia.reports.sdk.builder;

import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.torvevia.reports.datamodel.IDFMTable;

public class EROMDatabaseBuilder
{
    public IXMLSerializable build() { return null; }
    public ITable buildTable(IDFMTable iDFMTable, Object object) { return null; }
    public ITable buildTableWithFullParamInfo(IDFMTable iDFMTable, Object object, boolean flag) { return null; }
    public static EROMDatabaseBuilder newBuilder(ReportDocument reportDocument) { return null; }
    public IConnection buildConnection(IDFMConnection iDFMConnection) { return null; }
}
