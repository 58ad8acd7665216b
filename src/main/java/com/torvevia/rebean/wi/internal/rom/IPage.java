/*
 * Marker type for the pages that a page dictionary lists.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IPage extends IProperties {
}
