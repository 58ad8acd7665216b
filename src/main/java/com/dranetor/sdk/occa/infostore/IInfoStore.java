package com.dranetor.sdk.occa.infostore;

public interface IInfoStore
{

    public Object query(String arg0);
}
