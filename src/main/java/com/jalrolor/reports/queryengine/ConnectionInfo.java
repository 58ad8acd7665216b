package com.jalrolor.reports.queryengine;

import com.jalrolor.reports.queryengine.collections.ParameterCollection;
import com.jalrolor.reports.queryengine.collections.PropertyCollection;

public class ConnectionInfo extends ConnectionImageSource {
    public String getDatabaseDll() {
        return null;
    }

    public PropertyCollection getLogonProperties() {
        return null;
    }

    public String getName() {
        return null;
    }

    public ParameterCollection getParameters() {
        return null;
    }

    public PropertyCollection getProperties() {
        return null;
    }
}
