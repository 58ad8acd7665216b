package com.torvevia.rebean.wi.model.viewing.tdc;

import com.torvevia.sdk.core.model.Identifiable;

/**
 * Track data state of one report, identified by a String id and listed by
 * ITrackDataState.getReportsState.
 */
public interface IReportTrackDataState extends Identifiable<String>
{
  /**
   * Returns if the current option is active or not
   * 
   * @return true if active, false otherwise
   */
  boolean isActive();
}
