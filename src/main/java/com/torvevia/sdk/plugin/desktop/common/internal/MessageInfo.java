/*
 * Takes a property bag in its constructor, reads nothing from it and adds no members.
 */
package com.torvevia.sdk.plugin.desktop.common.internal;

import com.dranetor.celib.properties.PropertyBag;

import com.torvevia.sdk.plugin.desktop.common.IMessageInfo;

public class MessageInfo implements IMessageInfo {

    public MessageInfo(PropertyBag propertyBag) {
    }
}
