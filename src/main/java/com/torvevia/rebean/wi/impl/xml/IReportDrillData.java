package com.torvevia.rebean.wi.impl.xml;

/**
 * Read-only access to a report's two drill flags.
 */
public interface IReportDrillData
{
  /**
  * @return <code>true</code> if drill mode on; otherwise <code>false</code>.
  */
  public boolean isDrillModeOn();

  /**
  * @return <code>true</code> if drill output enabled; otherwise <code>false</code>.
  */
  public boolean isDrillOutputEnabled();
}
