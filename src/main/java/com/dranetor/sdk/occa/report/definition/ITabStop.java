package com.dranetor.sdk.occa.report.definition;

public interface ITabStop
{

    public Object getAlignment();

    public int getXOffset();

    public void setXOffset(int value);
}
