package com.jalrolor.sdk.occa.report.lib;

import com.jalrolor.xml.serialization.IXMLSerializable;

import java.util.HashMap;

/**
 * Named values, sent to the report server as request arguments and read from its answers.
 */
public class PropertyBag extends HashMap<Object, Object> implements IXMLSerializable {

    /**
     * The value as text, or null when the key is absent.
     */
    public String getStringValue(Object key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }
}
