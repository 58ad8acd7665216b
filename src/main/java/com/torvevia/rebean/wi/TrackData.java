package com.torvevia.rebean.wi;

import java.util.Date;

/**
 * An interface for manipulating tracking options and viewing changes on the report.
 */
public interface TrackData {
    /**
     * Resets the reference for data tracking to the current data.
     */
    void setCurrentAsReference();

    /**
     * Gets a value indicating if data tracking is active (true) or not (false).
     * @return true if data tracking is active, otherwise false.
     */
    boolean isActive();

    /**
     * Sets the update mode of data tracking.
     * @param mode the update mode.
     */
    void setTrackDataMode(ReferenceUpdateMode mode);

    /**
     * Returns the update mode of data tracking.
     * @return the update mode.
     */
    ReferenceUpdateMode getTrackDataMode();

    /**
     * Gets the date at which reference data was created.
     * @return the point at which the reference data was created.
     */
    Date getReferenceDate();

    /**
     * Gets a formatted version of the date at which the reference data was created.
     * @return the reference date in a string.
     */
    String getFormattedReferenceDate();

    /**
     * Gets the Data Tracking options associated with the report.
     * @return the tracking options of the tracking document.
     * @see TrackDataOptions
     */
    TrackDataOptions getTrackDataOptions();

    /**
     * Updates reference data with the current data.
     */
    void update();

    /**
     * Sets whether the changes are shown.
     * @param cellByCell the display flag.
     */
    public void showChanges(boolean cellByCell);
}
