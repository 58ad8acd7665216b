package com.jalrolor.reports.queryengine;

import com.jalrolor.reports.queryengine.collections.ParameterCollection;
import com.jalrolor.reports.queryengine.collections.PropertyCollection;

/**
 * A connection of the data interface: the server it names, its database driver, its logon
 * properties and other properties, and its parameters.
 */
public class ConnectionInfo extends ConnectionImageSource {
    private final String name;
    private final String databaseDll;
    private final PropertyCollection logonProperties = new PropertyCollection();
    private final PropertyCollection properties = new PropertyCollection();
    private final ParameterCollection parameters = new ParameterCollection();

    public ConnectionInfo(String name, String databaseDll) {
        this.name = name;
        this.databaseDll = databaseDll;
    }

    public String getDatabaseDll() {
        return this.databaseDll;
    }

    public PropertyCollection getLogonProperties() {
        return this.logonProperties;
    }

    /**
     * The server the connection names; empty where it names none.
     */
    public String getName() {
        return this.name;
    }

    public ParameterCollection getParameters() {
        return this.parameters;
    }

    public PropertyCollection getProperties() {
        return this.properties;
    }
}
