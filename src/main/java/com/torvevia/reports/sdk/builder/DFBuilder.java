package com.torvevia.reports.sdk.builder;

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
}
