/*
 * Marker interface with no members; unlike the business types, it extends nothing.
 */
package com.torvevia.mds.universe.namedsets;

public interface NamedSet {
}
