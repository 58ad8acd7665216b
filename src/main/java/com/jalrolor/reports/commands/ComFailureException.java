/*
 * Report exception for a COM failure that carries report parameters, a message or resource key, an
 * optional sub-report object and an optional cause. Every constructor forwards its arguments
 * unchanged to the matching ReportingException constructor.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.ReportParams;
import com.jalrolor.reports.common.ReportSource;

public class ComFailureException extends ReportingException
{
   public ComFailureException(final ReportParams reportParams, final String errString)
   {
      super(reportParams, errString);
   }
   
   public ComFailureException(final ReportParams reportParams, final String translation, final Throwable t)
   {
      super(reportParams, translation, t);
   }
   
   public ComFailureException(final ReportParams reportParams, final String string, final Object subReport)
   {
      super(reportParams, string, subReport);
   }
   
   public ComFailureException(final ReportParams reportParams, final String string, final Object subReport, final Throwable t)
   {
      super(reportParams, string, subReport, t);
   }
   
   public ComFailureException(final ReportSource source)
   {
      super(source);
   }
   
   /**
    * Wraps any exception using the default ResourceMessages and the fixed key "COMException", and
    * passes e on as the Throwable argument.
    */
   public ComFailureException(final Exception e)
   {
      super(ResourceMessages.getDefault(), "COMException", e);
   }
}
