/*
 * Holds the two drill flags passed to the constructor and reports them unchanged through
 * IReportDrillData. No setter exists, and the final getters keep subclasses from changing what is
 * reported.
 */
package com.torvevia.rebean.wi.impl.xml;

public class ReportDrillData implements IReportDrillData
{
  private boolean isDrillModeOn;
  private boolean isDrillOutputEnabled;

  public ReportDrillData(boolean isDrillModeOn, boolean isDrillOutputEnabled)
  {
    this.isDrillModeOn = isDrillModeOn;
    this.isDrillOutputEnabled = isDrillOutputEnabled;
  }

  @Override
  public final boolean isDrillModeOn()
  {
    return this.isDrillModeOn;
  }

  @Override
  public final boolean isDrillOutputEnabled()
  {
    return this.isDrillOutputEnabled;
  }
}
