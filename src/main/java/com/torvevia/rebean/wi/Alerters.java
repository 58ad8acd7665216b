package com.torvevia.rebean.wi;

public abstract interface Alerters
{
  public abstract int getCount();

  public abstract Alerter getAlerter(int paramInt);

  public abstract Alerter getAlerter(String paramString);

  /**
   * Adds and removes by String. getAlerter also accepts a position, and moveAlerter takes two
   * positions.
   */
  public abstract void addAlerter(String paramString);

  public abstract void removeAlerter(String paramString);

  public abstract void removeAlerter(int paramInt);

  public abstract void removeAllAlerters();

  public abstract void moveAlerter(int paramInt1, int paramInt2);
}
