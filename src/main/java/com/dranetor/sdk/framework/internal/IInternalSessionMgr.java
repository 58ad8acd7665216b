package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.IEnterpriseSession;

public interface IInternalSessionMgr
{
    /**
     * The session of the serialized form that IEnterpriseSession.getSerializedSession gave.
     */
    public IEnterpriseSession getSession(String serializedSession) throws SDKException;
}
