/*
 * Marker type for alerter actions; it adds nothing to the property-bearing element.
 */
package com.torvevia.rebean.wi.internal.rom;

public interface IAlerterAction extends IProperties {
}
