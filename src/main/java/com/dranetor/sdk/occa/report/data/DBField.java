/*
 * A database field built with FieldKind.DBField. It adds a table alias, a precision, an int of
 * attributes, a unique ID and default summary metadata.
 */
package com.dranetor.sdk.occa.report.data;

import java.util.Locale;

/**
 * A field of a database table. Its long name is the table's alias and its name, "Alias.Name".
 */
public class DBField extends Field implements IDBField
{
    private SummaryMetadata m_defaultSummaryMetadata;
    private int m_attributesInt;
    private int m_precision;
    private String m_tableAlias;
    private String m_uniqueID;

    public DBField()
    {
        super(FieldKind.DBField);
    }

    public void setDefaultSummaryMetadata(SummaryMetadata value)
    {
        m_defaultSummaryMetadata = value;
    }

    public int getAttributesInt()
    {
        return m_attributesInt;
    }

    public void setAttributesInt(int value)
    {
        m_attributesInt = value;
    }

    public int getPrecision()
    {
        return m_precision;
    }

    public void setPrecision(int value)
    {
        m_precision = value;
    }

    public String getTableAlias()
    {
        return m_tableAlias;
    }

    public void setTableAlias(String value)
    {
        m_tableAlias = value;
    }

    public void setUniqueID(String value)
    {
        m_uniqueID = value;
    }

    public String getLongName(Locale locale)
    {
        // The locale is not used. A null or empty alias gives the bare name. Example: alias
        // "Orders" with name "Amount" gives "Orders.Amount", and alias "" gives "Amount".
        return (m_tableAlias == null || m_tableAlias.length() == 0) ? getName() : m_tableAlias + "." + getName();
    }
}
