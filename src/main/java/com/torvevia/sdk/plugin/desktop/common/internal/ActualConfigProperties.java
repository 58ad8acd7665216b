/*
 * Class that implements IActualConfigProperties on top of ConfigProperties and is constructed from
 * a property bag.
 */
package com.torvevia.sdk.plugin.desktop.common.internal;

import com.dranetor.celib.properties.PropertyBag;

import com.torvevia.sdk.plugin.desktop.common.IActualConfigProperties;

public class ActualConfigProperties extends ConfigProperties implements IActualConfigProperties {

    public ActualConfigProperties(PropertyBag propertyBag) {
    }
}
