package com.dranetor.reports.totaller.totaller90;

/**
 * List of events than can occur while the Totaller Engine is processing data.
 */
public enum  TotallerEvent  {


	/**
     * This event occurs when the Totaller Engine has completed processing of a group.
     */
    evtGroupComplete
};
