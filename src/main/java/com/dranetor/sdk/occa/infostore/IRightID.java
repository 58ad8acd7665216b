package com.dranetor.sdk.occa.infostore;

public interface IRightID
{

    public boolean getID();
}
