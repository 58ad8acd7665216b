package com.dranetor.sdk.occa.infostore.internal;

public interface IInternalInfoStore
{

    public Object query(String arg0);
}
