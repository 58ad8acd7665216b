/*
 * Marker refinement of the table contract that adds no members of its own.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface ISection extends ITable {
}
