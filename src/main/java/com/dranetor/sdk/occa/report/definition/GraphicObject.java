package com.dranetor.sdk.occa.report.definition;

public class GraphicObject implements IGraphicObject
{

    private int m_originalHeight;
    private int m_originalWidth;
    private IPictureFormat m_pictureFormat;

    public void setOriginalHeight(int value)
    {
        m_originalHeight = value;
    }

    public void setOriginalWidth(int value)
    {
        m_originalWidth = value;
    }

    public void setPictureFormat(IPictureFormat value)
    {
        m_pictureFormat = value;
    }
}
