package com.dranetor.sdk.occa.report.data;

public interface ITotallerNode
{

    public void setChildren(TotallerNodes value);

    public void setFirstRecordKey(int value);

    public void setGroupPath(IGroupPath value);

    public void setRecordCount(int value);

    public void setName(String value);
}
