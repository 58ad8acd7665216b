package com.dranetor.sdk.framework;

import com.dranetor.sdk.exception.SDKException;

public interface ISessionMgr
{

    public IEnterpriseSession logonWithToken(String token) throws SDKException;
}
