/*
 * A drill filter that pairs an object identifier key with a string value, both settable.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IDataDrillFilter extends IDesignElement {

    IObjectIdentifier getKey();

    String getValue();

    void setKey(IObjectIdentifier key);

    void setValue(String text);
}
