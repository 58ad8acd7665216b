/*
 * A business object kind that adds no members of its own.
 */
package com.torvevia.mds.universe.business;

public interface CalculatedMember extends BusinessObject {
}
