/*
 * A node of a tree over a report's groups: its name, its group path, its child nodes, and the
 * records it covers, given as a first record key and a record count.
 */
package com.dranetor.sdk.occa.report.data;

public interface ITotallerNode
{

    public TotallerNodes getChildren();

    public int getFirstRecordKey();

    public IGroupPath getGroupPath();

    public int getRecordCount();

    public String getName();

    public void setChildren(TotallerNodes value);

    public void setFirstRecordKey(int value);

    public void setGroupPath(IGroupPath value);

    public void setRecordCount(int value);

    public void setName(String value);
}
