package com.torvevia.rebean.wi;

/**
 * An interface for setting up how the changes caused by data are displayed.
 */
public interface TrackDataOptions {
    /**
     * Gets the options for tracking data that is inserted in the report.
     * @return the options for tracking inserted data.
     */
    TrackDataOption getInsertedOption();

    /**
     * Gets a reference to the options object used for displaying data that has been deleted from the report.
     * @return the options for tracking deleted data.
     */
    TrackDataOption getDeletedOption();

    /**
     * Gets a reference to the options object used for displaying data that has been updated on the report.
     * @return the options for tracking updated data.
     */
    TrackDataOption getUpdatedOption();

    /**
     * Gets a reference to the options object used for displaying data that has increased on the report.
     * @return the options for tracking increasing data.
     */
    TrackNumericDataOption getIncreasedOption();

    /**
     * Gets a reference to the options object used for displaying data that has decreased on the report.
     * @return the options for tracking decreasing data.
     */
    TrackNumericDataOption getDecreasedOption();
}
