/*
 * A property-bearing style with an int id.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IStyle extends IProperties {

    int getID();
}
