/*
 * Ordered, editable list of alerters, read by index or ID. Alerters are added by ID, removed by
 * ID, by index or all at once, and reordered with moveAlerter from one index to another.
 */
package com.torvevia.rebean.wi;

public abstract interface Alerters
{
  public abstract int getCount();

  public abstract Alerter getAlerter(int index);

  public abstract Alerter getAlerter(String id);

  public abstract void addAlerter(String id);

  public abstract void removeAlerter(String id);

  public abstract void removeAlerter(int index);

  public abstract void removeAllAlerters();

  public abstract void moveAlerter(int from, int to);
}
