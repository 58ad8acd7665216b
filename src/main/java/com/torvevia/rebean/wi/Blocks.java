/*
 * Collection of blocks read by index, by name or by ID. The name and ID lookups declare
 * REException, while the index lookup does not.
 */
package com.torvevia.rebean.wi;

public abstract interface Blocks
{
  public abstract int getCount();

  public abstract Block getItem(int index);

  public abstract Block getItem(String name)
    throws REException;

  public abstract Block getItemByID(String id)
    throws REException;
}
