/*
 * A database field of a report, adding setters to IField for its name, description, heading,
 * length and precision. It also sets the table alias the field belongs to, its unique ID, and
 * whether the server can aggregate it.
 */
package com.dranetor.sdk.occa.report.data;

public interface IDBField extends IField
{

    /**
     * The field's attributes packed into one int, written back through setAttributesInt.
     */
    public int getAttributesInt();

    public int getPrecision();

    public String getTableAlias();

    public void setTableAlias(String value);

    public void setAttributesInt(int value);

    public void setDescription(String value);

    public void setHeadingText(String value);

    public void setLength(int value);

    public void setName(String value);

    public void setPrecision(int value);

    public void setServerAggregatable(boolean value);

    public void setUniqueID(String value);
}
