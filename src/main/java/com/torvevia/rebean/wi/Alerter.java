/*
 * Read-only view of one alerter: its ID, a name and description each also in a source form, and a
 * stripped flag.
 */
package com.torvevia.rebean.wi;

public abstract interface Alerter
{
  public abstract String getID();

  public abstract String getName();

  public abstract String getSourceName();

  public abstract String getDescription();

  public abstract String getSourceDescription();

  public abstract boolean isStripped();
}
