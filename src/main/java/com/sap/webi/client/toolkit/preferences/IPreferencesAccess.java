package com.sap.webi.client.toolkit.preferences;

import com.sap.webi.client.toolkit.preferences.beans.BeanObjectWrapper;

public interface IPreferencesAccess
{
    BeanObjectWrapper read(String name, Object object);
    void write(String name, BeanObjectWrapper beanObjectWrapper, Object object);
}
