package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import com.dranetor.client.helper.CloneUtil;

public class Region implements IRegion
{

    private int m_id;
    private IRegionDef m_regionDef;

    public int getId()
    {
        return m_id;
    }

    public IRegionDef getRegionDef()
    {
        return m_regionDef;
    }

    public boolean hasContent(IRegion obj)
    {
        return CloneUtil.hasSameFields(this, obj);
    }
}
