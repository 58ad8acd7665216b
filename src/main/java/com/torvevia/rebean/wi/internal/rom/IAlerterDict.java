/*
 * A design element that looks up alerters by an int and lists them as a raw collection.
 */
package com.torvevia.rebean.wi.internal.rom;

import java.util.Collection;

public interface IAlerterDict extends IDesignElement {

    IAlerter getAlerterByID(int index);

    Collection getAlerters();
}
