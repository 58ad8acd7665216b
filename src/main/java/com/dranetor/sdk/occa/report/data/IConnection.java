/*
 * A report connection: its name, description, connection info, navigation hierarchy nodes and
 * parameter fields, the last of which can only be set. clone returns an IConnection, deep or
 * shallow as asked.
 */
package com.dranetor.sdk.occa.report.data;

public interface IConnection
{

    public IConnection clone(boolean deepCopy);

    public IConnectionInfo getConnectionInfo();

    public Object getDescription();

    public String getName();

    public NavigationHierarchyNodes getNavigationHierarchyNodes();

    public void setNavigationHierarchyNodes(NavigationHierarchyNodes value);

    public void setConnectionInfo(IConnectionInfo value);

    public void setName(String value);

    public void setParameters(Fields<IParameterField> value);

    public void setDescription(Object value);
}
