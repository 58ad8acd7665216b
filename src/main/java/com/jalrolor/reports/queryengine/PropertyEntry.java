package com.jalrolor.reports.queryengine;

import com.dranetor.reports.common.value.StringValue;

public class PropertyEntry extends ConnectionProperty {
    public StringValue getValue() {
        return null;
    }
}
