/*
 * Takes a property bag in its constructor, reads nothing from it and adds no members.
 */
package com.torvevia.sdk.plugin.desktop.common.internal;

import com.dranetor.celib.properties.PropertyBag;

import com.torvevia.sdk.plugin.desktop.common.IExecProps;

public class ExecProps implements IExecProps {

    public ExecProps(PropertyBag propertyBag) {
    }
}
