package com.jalrolor.reports.queryengine;

import java.util.Map;

public class ConnectionImageSource {
    public Map getConnectionImage() {
        return null;
    }
}
