/*
 * A business object kind that declares no members of its own.
 */
package com.torvevia.mds.universe.business;

public interface Level extends BusinessObject {
}
