/*
 * An exception whose constructors all forward to ReportingException. The one taking a
 * FormulaField3 builds its message from the shared ResourceMessages resource under the id
 * "DependencyCycleException", passing the formula's detail as the message parameter.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.ReportParams;
import com.jalrolor.reports.common.ReportSource;

public class DependencyCycleException extends ReportingException
{

  /**
   *
   * @param formulaError formula that had the error
   */
  public DependencyCycleException (FormulaField3 formulaError)
  {
    // The formula must not be null, because its detail is read before the superclass sees
    // anything.
    super(ResourceMessages.getMessages(),"DependencyCycleException", formulaError.getDetail());
  }

  public DependencyCycleException(ReportParams messages, String msgid)
  {
    super(messages, msgid);
  }

  public DependencyCycleException(ReportParams messages, String msgid, Throwable th)
  {
    super(messages, msgid, th);
  }

  public DependencyCycleException(ReportParams messages, String msgid, Object msgparams)
  {
    super(messages, msgid, msgparams);
  }

  public DependencyCycleException(
    ReportParams messages,
    String msgid,
    Object msgparams,
    Throwable th)
  {
    super(messages, msgid, msgparams, th);
  }

  public DependencyCycleException(ReportSource src)
  {
    super(src);
  }

}
