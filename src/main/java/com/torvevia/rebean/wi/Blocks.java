package com.torvevia.rebean.wi;

public abstract interface Blocks
{
  public abstract int getCount();

  public abstract Block getItem(int paramInt);

  /**
   * The name and ID lookups declare REException; the index lookup does not.
   */
  public abstract Block getItem(String paramString)
    throws REException;

  public abstract Block getItemByID(String paramString)
    throws REException;
}
