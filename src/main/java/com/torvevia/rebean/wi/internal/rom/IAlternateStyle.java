/*
 * Marker type for the alternate styles an axis lists; it adds no members.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IAlternateStyle extends IProperties {
}
