package com.dranetor.sdk.occa.report.definition;

public interface IGraphicObject
{

    public void setOriginalHeight(int value);

    public void setOriginalWidth(int value);

    public void setPictureFormat(IPictureFormat value);
}
