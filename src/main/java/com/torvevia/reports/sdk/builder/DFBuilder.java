package com.torvevia.reports.sdk.builder;

import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.ITable;
import com.torvevia.reports.datamodel.IDFConnection;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFTable;
import java.util.Collection;
import java.util.Locale;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFDesign;
import java.util.List;

public class DFBuilder
{
    public DFBuilder(IDFDesign iDFDesign) {
        this.iDFDesign = iDFDesign;
    }
    public static List<DataConnectionProperty> getPasswordProperties() { return null; }
    public static List<DataConnectionProperty> getProperties(String name) { return null; }
    public static List<DataConnectionProperty> getUserProperties() { return null; }
    private IDFDesign iDFDesign;
    public DFBuilder() {
    }
    public IDFConnection buildDFConnection(IConnection iConnection, Locale locale) { return null; }
    public IDFTable buildDFTable(IDFMConnection iDFMConnection, ITable iTable) { return null; }
    public Collection buildParameters(Fields fields) { return null; }
    public static Object buildCommandTableParameters(Parameters parameters) { return null; }
}
