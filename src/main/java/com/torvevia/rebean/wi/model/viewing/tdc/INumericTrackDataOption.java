package com.torvevia.rebean.wi.model.viewing.tdc;

/**
 * Numeric track data option interface
 * 
 */
public interface INumericTrackDataOption extends ITrackDataOption
{
  /**
   * Gets threshold value
   * 
   * @return threshold value
   */
  public double getThreshold();

  /**
   * Sets threshold value
   * 
   * @param value
   */
  public void setThreshold(double value);

  /**
   * Tells if threshold is applied or not
   * 
   * @return true if threshold is applied, false if not
   */
  public boolean isThresholdApplied();

  /**
   * Changes the state of the threshold
   * 
   * @param set true to activate the threshold, false otherwise
   */
  public void applyThreshold(boolean set);

}
