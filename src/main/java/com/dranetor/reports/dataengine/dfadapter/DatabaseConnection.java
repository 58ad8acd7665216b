package com.dranetor.reports.dataengine.dfadapter;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.ValueType;
import com.torvevia.reports.datamodel.DataConnectionProperty;
import com.torvevia.reports.datamodel.IDFProperty;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFMProperty;

/**
 * The properties of a data connection, which it keeps among its logon properties under the
 * property's name.
 */
public class DatabaseConnection
{
    /**
     * The value of the connection's property: its value, or the object it holds when it is no
     * value; null when the connection has no such property.
     */
    public static Object getConnectionProperty(IDFMConnection dFMConnection, DataConnectionProperty dataConnectionProperty)
    {
        IDFProperty property = dFMConnection.getLogonProperty(dataConnectionProperty.toString());
        if (property == null)
        {
            return null;
        }
        return property.getValue() != null ? property.getValue() : property.getObjectValue();
    }

    /**
     * Sets the connection's property, replacing the one there: a value is kept as it is, a text
     * as a string value, and any other object (a result set, say) as the object it is.
     */
    public static IDFMProperty setConnectionProperty(IDFMConnection dFMConnection, DataConnectionProperty dataConnectionProperty, Object objectValue)
    {
        String name = dataConnectionProperty.toString();
        if (objectValue instanceof String)
        {
            objectValue = StringValue.fromString((String) objectValue);
        }
        if (objectValue == null || objectValue instanceof CrystalValue)
        {
            CrystalValue value = (CrystalValue) objectValue;
            return dFMConnection.addLogonProperty(name, value, value == null ? ValueType.unknown : value.getValueType());
        }
        IDFMProperty property = dFMConnection.addLogonProperty(name, null, ValueType.pointer);
        property.setObjectValue(objectValue);
        return property;
    }
}
