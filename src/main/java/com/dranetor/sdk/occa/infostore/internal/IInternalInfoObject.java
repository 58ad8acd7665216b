package com.dranetor.sdk.occa.infostore.internal;

public interface IInternalInfoObject
{

    public Object getSession();

    public boolean isNew();
}
