/*
 * One block identified by ID and name, whose getType returns a BlockType, the kind that
 * BlockType.fromInt resolves from a code.
 */
package com.torvevia.rebean.wi;

public abstract interface Block
{
  public abstract String getID();

  public abstract String getName();

  public abstract BlockType getType();
}
