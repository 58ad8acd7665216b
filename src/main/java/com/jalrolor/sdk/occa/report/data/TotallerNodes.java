package com.jalrolor.sdk.occa.report.data;

public class TotallerNodes
{
    public void copyTo(TotallerNodes totallerNodes, boolean flag)
    {
    }

    public int size()
    {
        return 0;
    }

    public ITotallerNode getTotallerNode(int value)
    {
        return null;
    }
}
