package com.dranetor.sdk.occa.report.definition.visualization.graphic;

public interface IRegion
{

    public void copyTo(IRegion arg0);

    public int getId();

    public Object getPropertyValue(String arg0);

    public IRegionDef getRegionDef();

    public boolean hasContent(IRegion arg0);

    public void setPropertyValue(String arg0, Object arg1);
}
