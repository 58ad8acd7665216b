/*
 * Marker type that refines the abstract bag and adds no members of its own.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IBag extends IAbstractBag {
}
