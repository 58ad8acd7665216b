/*
 * An alerter with an int id and a list of items; BasicVisitor visits each item.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;

public interface IAlerter extends IProperties {

    IList<IAlerterItem> getAlerterItems();

    int getID();
}
