package com.dranetor.sdk.occa.report.definition;

public interface IFontColor
{

    public Object clone(boolean arg0);

    public void copyTo(IFontColor arg0, boolean arg1);

    public int getColor();

    public Object getIFont();
}
