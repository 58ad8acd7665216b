package com.torvevia.reports.sdk.builder;

import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.ITable;
import com.torvevia.reports.datamodel.IDFConnection;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFParameter;
import com.torvevia.reports.datamodel.IDFTable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFDesign;
import java.util.List;

public class DFBuilder
{
    public DFBuilder(IDFDesign design) {
        this.design = design;
    }
    /**
     * The connection properties that hold the user's password.
     */
    public static List<DataConnectionProperty> getPasswordProperties()
    {
        return Arrays.asList(DataConnectionProperty.password);
    }

    /**
     * The connection properties stored under the given logon property name: the other property
     * of that name where the name is no well-known property (such as "Connection URL").
     */
    public static List<DataConnectionProperty> getProperties(String name)
    {
        DataConnectionProperty property = DataConnectionProperty.fromName(name);
        if (property == null)
        {
            property = DataConnectionProperty.otherProperty;
            property.setOtherPropertyName(name);
        }
        return Collections.singletonList(property);
    }

    /**
     * The connection properties that hold the user's name.
     */
    public static List<DataConnectionProperty> getUserProperties()
    {
        return Arrays.asList(DataConnectionProperty.userID, DataConnectionProperty.user);
    }
    private IDFDesign design;
    public DFBuilder() {
    }
    public IDFConnection buildDFConnection(IConnection iConnection, Locale locale) { return null; }
    public IDFTable buildDFTable(IDFMConnection iDFMConnection, ITable iTable) { return null; }
    public Collection buildParameters(Fields fields) { return null; }
    public static Collection<IDFParameter> buildCommandTableParameters(com.dranetor.sdk.occa.report.data.Parameters parameters) { return null; }
}
