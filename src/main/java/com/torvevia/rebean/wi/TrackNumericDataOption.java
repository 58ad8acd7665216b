package com.torvevia.rebean.wi;

/**
 * An interface for observing the changes thresholds on the report.
 */
public interface TrackNumericDataOption extends TrackDataOption {
    /**
     * Gets the threshold number.
     * 
     * @return
     *         <p>
     *         The value of the tracking threshold.
     *         </p>
     */
    double getThreshold();

    /**
     * Sets the report threshold value.
     * 
     * @param value
     *            <p>
     *            The desired threshold.
     *            </p>
     */
    public void setThreshold(double value);

    /**
     * Indicates whether the threshold is applied.
     * 
     * @return true if the threshold is applied.
     */
    boolean isThresholdApplied();

    /**
     * Sets whether the threshold is applied.
     * 
     * @param value
     *            <br>
     *            true if the threshold should be applied.
     */
    public void applyThreshold(boolean value);
}
