package com.sap.sl.lov.impl;

public class LovInfoImpl
{
    public void setObjectID(String objectID) { this.objectID = objectID; }
    public void setSourceID(String sourceID) { this.sourceID = sourceID; }
    private String objectID;
    private String sourceID;
}
