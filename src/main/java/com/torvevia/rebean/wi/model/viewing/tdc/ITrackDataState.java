package com.torvevia.rebean.wi.model.viewing.tdc;

import java.util.Date;
import java.util.List;

/**
 * Check flow interface
 * 
 */
public interface ITrackDataState
{
  /**
   * Gets the reference date
   * 
   * @return reference date as Date
   */
  Date getReferenceDate();

  /**
   * Gets the reference date of document using document locale
   * 
   * @return reference date as locale string value
   */
  String getFormattedReferenceDate();

  /**
   * Gets the list of state of each report
   * 
   * @return list of report states
   */
  List<IReportTrackDataState> getReportsState();

  /**
   * Gets list of track data option
   * 
   * @return list of track data options
   */
  List<ITrackDataOption> getTrackDataOptions();

  /**
   * Gets the track data mode
   * 
   * @return the track data mode
   */
  ReferenceUpdateMode getMode();
}
