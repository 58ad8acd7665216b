/*
 * Attributes of an image taken from a blob field: the picture bytes, the picture type, and the
 * width and height. The class offers setters only.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.definition.PictureType;
import com.dranetor.sdk.occa.report.lib.ByteArray;

public class BlobFieldImageAttributes
{

    private int m_height;
    private ByteArray m_pictureData;
    private PictureType m_pictureType;
    private int m_width;

    public void setHeight(int value)
    {
        m_height = value;
    }

    public void setPictureData(ByteArray value)
    {
        m_pictureData = value;
    }

    public void setPictureType(PictureType value)
    {
        m_pictureType = value;
    }

    public void setWidth(int value)
    {
        m_width = value;
    }
}
