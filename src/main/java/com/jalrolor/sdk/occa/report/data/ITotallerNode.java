package com.jalrolor.sdk.occa.report.data;

public class ITotallerNode
{
    private TotallerNodeOptions options;
    private TotallerNodes children;

    public Object getName()
    {
        return null;
    }

    public int getFirstRecordKey()
    {
        return 0;
    }

    public int getRecordCount()
    {
        return 0;
    }

    public TotallerNodeOptions getOptions()
    {
        return this.options;
    }

    public TotallerNodes getChildren()
    {
        return this.children;
    }

    public void setOptions(TotallerNodeOptions options)
    {
        this.options = options;
    }

    public void setChildren(TotallerNodes children)
    {
        this.children = children;
    }

    public IGroupPath getGroupPath()
    {
        return null;
    }
}
