/*
 * A subtype of ILayoutContainer that declares no members of its own.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IAbstractBag extends ILayoutContainer {
}
