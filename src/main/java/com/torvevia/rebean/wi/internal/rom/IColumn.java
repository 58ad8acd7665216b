/*
 * Marker type for the columns that a layout container lists.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IColumn extends IProperties {
}
