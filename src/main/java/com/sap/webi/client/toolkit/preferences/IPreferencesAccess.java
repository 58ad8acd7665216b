package com.sap.webi.client.toolkit.preferences;

import com.sap.webi.client.toolkit.preferences.beans.BeanObjectWrapper;

/**
 * A store of named preference beans; the host application hands one in.
 */
public interface IPreferencesAccess
{
    /**
     * The bean stored under that name, or null.
     */
    BeanObjectWrapper read(String name, Object scope);

    void write(String name, BeanObjectWrapper bean, Object scope);
}
