package com.dranetor.sdk.occa.report.definition;

/**
 * A report object that shows a picture: its original size and its picture format.
 */
public interface IGraphicObject extends IReportObject
{

    public void setOriginalHeight(int value);

    public void setOriginalWidth(int value);

    public void setPictureFormat(IPictureFormat value);
}
