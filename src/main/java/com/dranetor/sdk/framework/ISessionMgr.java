package com.dranetor.sdk.framework;

import com.dranetor.sdk.exception.SDKException;

public interface ISessionMgr
{

    /**
     * The ProgIDs of the authentications installed in this SDK, such as "secEnterprise".
     */
    public String[] getInstalledAuthIDs();

    /**
     * Logs the user on to the CMS of the name with the authentication (such as "secEnterprise").
     */
    public IEnterpriseSession logon(String userName, String password, String cmsName, String authType) throws SDKException;

    public IEnterpriseSession logonWithToken(String token) throws SDKException;
}
