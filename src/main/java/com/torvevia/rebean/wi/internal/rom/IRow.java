/*
 * Marker type for the rows that a layout container lists.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IRow extends IProperties {
}
