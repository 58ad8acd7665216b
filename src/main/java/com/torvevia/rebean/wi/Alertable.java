/*
 * Marks an object that exposes its Alerters collection through getAlerters.
 */
package com.torvevia.rebean.wi;

public abstract interface Alertable
{
  public abstract Alerters getAlerters();
}
