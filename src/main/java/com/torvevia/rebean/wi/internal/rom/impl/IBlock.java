/*
 * Declares an empty interface, with no methods for implementers to provide.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

public interface IBlock {
}
