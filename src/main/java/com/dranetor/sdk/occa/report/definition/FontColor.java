package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;

public class FontColor implements IFontColor
{

    private int m_color;
    private Object m_iFont;

    public int getColor()
    {
        return m_color;
    }

    public Object getIFont()
    {
        return m_iFont;
    }

    public Object clone(boolean deepCopy)
    {
        return (Object) CloneUtil.cloneFields(this, deepCopy);
    }

    public void copyTo(IFontColor dest, boolean deepCopy)
    {
        CloneUtil.copyFields(this, dest, deepCopy);
    }
}
