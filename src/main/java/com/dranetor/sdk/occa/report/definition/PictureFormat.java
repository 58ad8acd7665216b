/*
 * Stores the cropping amount for each edge of a picture, set through the four setters. Each value
 * is an int that starts at 0, and nothing here checks its range or sign.
 */
package com.dranetor.sdk.occa.report.definition;

public class PictureFormat implements IPictureFormat
{

    private int m_bottomCropping;
    private int m_leftCropping;
    private int m_rightCropping;
    private int m_topCropping;

    public void setBottomCropping(int value)
    {
        m_bottomCropping = value;
    }

    public void setLeftCropping(int value)
    {
        m_leftCropping = value;
    }

    public void setRightCropping(int value)
    {
        m_rightCropping = value;
    }

    public void setTopCropping(int value)
    {
        m_topCropping = value;
    }
}
