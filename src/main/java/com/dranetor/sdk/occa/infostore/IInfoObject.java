package com.dranetor.sdk.occa.infostore;

public interface IInfoObject
{

    public int getID();

    public int getParentID();

    public boolean isInstance();

    public Object properties();
}
