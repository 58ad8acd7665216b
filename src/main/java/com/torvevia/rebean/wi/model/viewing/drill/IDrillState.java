package com.torvevia.rebean.wi.model.viewing.drill;

import java.util.Map;

/**
 * Provide read-only information on drill status of the document
 */
public interface IDrillState
{

  /**
   * Returns a {@link Map} containing for each report (associated to his unique
   * ID) information on its current drill state. This {@link Map} contains only
   * reports that are drillable.
   * 
   * @return a {@link Map} of {@link IReportDrillState} containing current drill
   *         state for this report's unique ID.
   */
  public Map<String, IReportDrillState> getReportsDrillState();
}
