package com.torvevia.rebean.wi.model.viewing.drill;

/**
 * Provide read-only information on a report drill state
 */
public interface IReportDrillState
{

  /**
   * Returns drill mode status of the report (if the report is in drill mode or
   * not)
   * 
   * @return <code>true</code> the report is in drill mode,<code>false</code>
   *         otherwise.
   */
  public boolean isInDrillMode();

  /**
   * Returns the drill mode status of the report's output (if the report's
   * output is in drill mode or not). An <code>IReportState</code> of a
   * non-drillable report always returns <code>false</code>
   * 
   * @return <code>true</code> the report's output is in drill mode,
   *         <code>false</code> otherwise.
   */
  public boolean isOutputInDrillMode();
}
