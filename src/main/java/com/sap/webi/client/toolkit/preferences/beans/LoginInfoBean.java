package com.sap.webi.client.toolkit.preferences.beans;

import com.sap.webi.client.toolkit.LoginInfo;

public class LoginInfoBean
{
    public LoginInfoBean(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }
    public Object getAuthentification() { return null; }
    public Object getConnection() { return null; }
    public Object getDeployment() { return null; }
    public Object getLocale() { return null; }
    public Object getPort() { return null; }
    public Object getServer() { return null; }
    public Object getUsername() { return null; }
    private LoginInfo loginInfo;
}
