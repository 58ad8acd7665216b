/*
 * Collection of alerters looked up by index or ID. An alerter can be removed as an object, by ID,
 * or together with all the others. copyAlerter takes an existing alerter and returns an Alerter,
 * and reordering with moveAlerter is deprecated.
 */
package com.torvevia.rebean.wi;

public abstract interface AlertersDictionary
{
  public abstract int getCount();

  public abstract Alerter getAlerter(int index);

  public abstract Alerter getAlerterByID(String id);

  public abstract void removeAlerter(Alerter alerter);

  public abstract void removeAlerterByID(String id);

  public abstract void removeAllAlerters();

  @Deprecated
  public abstract void moveAlerter(int from, int to);

  public abstract Alerter copyAlerter(Alerter alerter);
}
