package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.sdk.occa.infostore.IInfoObject;

public class AbstractSendableObject
{

    private Object m_followers;

    public Object getFollowers()
    {
        return m_followers;
    }
}
