/*
 * Takes a snapshot of seven LoginInfo entries in the constructor and exposes each through a
 * getter; nothing is written back, and a key later set to another value in the LoginInfo leaves
 * the bean as it was.
 */
package com.sap.webi.client.toolkit.preferences.beans;

import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.LoginKey;

/**
 * The part of a login that the preferences keep: everything but the password and the session.
 */
public class LoginInfoBean
{
    private final Object deployment;
    private final Object username;
    private final Object server;
    private final Object port;
    private final Object authentification;
    private final Object locale;
    private final Object connection;

    public LoginInfoBean(LoginInfo loginInfo)
    {
        // Each value is kept as the Object that LoginInfo.get returns, untyped, so the deployment
        // can still be compared with Deployment.RICHCLIENT the way DocumentAccessFactory does.
        deployment = loginInfo.get(LoginKey.DEPLOYMENT);
        username = loginInfo.get(LoginKey.USERNAME);
        server = loginInfo.get(LoginKey.SERVER);
        port = loginInfo.get(LoginKey.PORT);
        authentification = loginInfo.get(LoginKey.AUTHENTICATION);
        locale = loginInfo.get(LoginKey.LOCALE);
        connection = loginInfo.get(LoginKey.CONNECTION);
    }

    public Object getDeployment()
    {
        return deployment;
    }

    public Object getUsername()
    {
        return username;
    }

    public Object getServer()
    {
        return server;
    }

    public Object getPort()
    {
        return port;
    }

    public Object getAuthentification()
    {
        return authentification;
    }

    public Object getLocale()
    {
        return locale;
    }

    public Object getConnection()
    {
        return connection;
    }
}
