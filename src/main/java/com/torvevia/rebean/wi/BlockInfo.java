/*
 * Gives access to the Blocks collection of the object that implements it.
 */
package com.torvevia.rebean.wi;

public abstract interface BlockInfo
{
  public abstract Blocks getBlocks();
}
