package com.torvevia.rebean.wi;

public abstract interface AlertersDictionary
{
  public abstract int getCount();

  public abstract Alerter getAlerter(int paramInt);

  public abstract Alerter getAlerterByID(String paramString);

  public abstract void removeAlerter(Alerter paramAlerter);

  public abstract void removeAlerterByID(String paramString);

  public abstract void removeAllAlerters();

  /**
   * Deprecated here, while Alerters.moveAlerter is not. This dictionary's lookups go by index or
   * by ID.
   */
  @Deprecated
  public abstract void moveAlerter(int paramInt1, int paramInt2);

  public abstract Alerter copyAlerter(Alerter paramAlerter);
}
