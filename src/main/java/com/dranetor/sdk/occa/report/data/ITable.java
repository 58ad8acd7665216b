/*
 * A table of the report's database: its alias and qualified name, the connection and connection
 * info it comes through, and its data fields. Setters cover its name, description, linkability and
 * an int table type.
 */
package com.dranetor.sdk.occa.report.data;

public interface ITable
{

    public String getAlias();

    public IConnection getConnection();

    public IConnectionInfo getConnectionInfo();

    public Fields<IField> getDataFields();

    public String getQualifiedName();

    public void setAlias(String value);

    public void setConnection(IConnection value);

    public void setDataFields(Fields<IField> value);

    public void setDescription(String value);

    public void setIsLinkable(boolean value);

    public void setName(String value);

    public void setQualifiedName(String value);

    public void setTableType(int value);
}
