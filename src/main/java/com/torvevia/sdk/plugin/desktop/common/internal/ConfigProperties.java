package com.torvevia.sdk.plugin.desktop.common.internal;

import com.dranetor.celib.properties.PropertyBag;
import java.util.Iterator;

import com.torvevia.sdk.plugin.desktop.common.IConfigProperties;

/**
 * Plain stand-in for the configuration properties of a service or container, which the enterprise repository (CMS, a server that is not here) lays out
 * in the configuration property bags: it reads nothing from them and makes up no results.
 */
public class ConfigProperties implements IConfigProperties {

    public ConfigProperties() {
    }

    public ConfigProperties(PropertyBag propertyBag) {
    }

    public ConfigProperty getProp(String name) { return null; }

    public Iterator iterator() { return java.util.Collections.emptyIterator(); }

    public void reset() {}
}
