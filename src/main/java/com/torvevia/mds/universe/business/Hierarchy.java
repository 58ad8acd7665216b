/*
 * A business object kind with no members beyond those of BusinessObject.
 */
package com.torvevia.mds.universe.business;

public interface Hierarchy extends BusinessObject {
}
