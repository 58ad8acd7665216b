package com.torvevia.sdk.plugin.desktop.common.internal;

import com.dranetor.celib.properties.PropertyBag;
import java.util.Iterator;

import com.torvevia.sdk.plugin.desktop.common.IConfigProperties;

public class ConfigProperties implements IConfigProperties {

    public ConfigProperties() {
    }

    public ConfigProperties(PropertyBag propertyBag) {
    }

    public ConfigProperty getProp(String text) { return null; }

    public Iterator iterator() { return null; }

    public void reset() {}
}
