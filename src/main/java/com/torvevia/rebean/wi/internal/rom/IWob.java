/*
 * Marker refinement of the layout container that adds no members of its own.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IWob extends ILayoutContainer {
}
