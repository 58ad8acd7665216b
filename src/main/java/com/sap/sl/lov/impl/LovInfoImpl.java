package com.sap.sl.lov.impl;

import com.sap.sl.lov.LovInfo;
import com.sap.sl.lov.LovType;

/**
 * A list of values' origin: its kind, the data source and the object in it.
 */
public class LovInfoImpl implements LovInfo
{
    private LovType lovType;
    private String sourceID;
    private String objectID;

    public LovType getLovType()
    {
        return lovType;
    }

    public void setLovType(LovType lovType)
    {
        this.lovType = lovType;
    }

    public String getSourceID()
    {
        return sourceID;
    }

    public void setSourceID(String sourceID)
    {
        this.sourceID = sourceID;
    }

    public String getObjectID()
    {
        return objectID;
    }

    public void setObjectID(String objectID)
    {
        this.objectID = objectID;
    }
}
