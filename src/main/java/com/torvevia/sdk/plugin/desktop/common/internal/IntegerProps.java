/*
 * The constructor takes a property bag and a boolean flag and uses neither of them.
 */
package com.torvevia.sdk.plugin.desktop.common.internal;

import com.dranetor.celib.properties.PropertyBag;

import com.torvevia.sdk.plugin.desktop.common.IIntegerProps;

public class IntegerProps implements IIntegerProps {

    public IntegerProps(PropertyBag propertyBag, boolean flag) {
    }
}
