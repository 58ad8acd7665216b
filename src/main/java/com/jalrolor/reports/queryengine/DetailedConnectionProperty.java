package com.jalrolor.reports.queryengine;

import com.dranetor.reports.common.value.CrystalValue;

/**
 * A property of a connection with the name it shows under in the user's language; a logon
 * property holds its value as the value to log on with.
 */
public class DetailedConnectionProperty extends ConnectionProperty {
    private final String localizedName;
    private final boolean logonProperty;

    public DetailedConnectionProperty(String localizedName, boolean logonProperty) {
        this.localizedName = localizedName;
        this.logonProperty = logonProperty;
    }

    public String getLocalizedName() {
        return this.localizedName;
    }

    /**
     * The value to log on with: a logon property's value.
     */
    public CrystalValue getLogonValue() {
        return this.logonProperty ? getValue() : null;
    }

    public boolean isLogonProperty() {
        return this.logonProperty;
    }
}
