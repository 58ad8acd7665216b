/*
 * Marker interface with no members that the business object types extend.
 */
package com.torvevia.mds.universe.business;

public interface BusinessObject {
}
