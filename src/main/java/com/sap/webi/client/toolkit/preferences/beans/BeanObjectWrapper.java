package com.sap.webi.client.toolkit.preferences.beans;

public class BeanObjectWrapper
{
    public BeanObjectWrapper(LoginInfoBean loginInfoBean) {
        this.loginInfoBean = loginInfoBean;
    }
    public Object getObject() { return null; }
    private LoginInfoBean loginInfoBean;
}
