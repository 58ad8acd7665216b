/*
 * Builds and runs a command that throws away a report document's saved data. The static factory
 * checks the document and logs the request before the private constructor runs. When executed, the
 * command resets and clears the document's data sources, empties the section's stored contents and
 * registers a listener for the data-discarded event. The command reports itself as neither
 * persistent nor cancellable.
 */
package com.jalrolor.reports.databrowser;

import com.jalrolor.reports.commands.CommandLogger;
import com.jalrolor.reports.commands.ReportDocument2;
import com.jalrolor.reports.core.DataBrowserCommand;
import com.jalrolor.reports.core.DocumentEvents;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.Section2;

import org.apache.log4j.Logger;

public class DiscardSavedDataCommand2 extends CommandBase
{
  private static String commandName = "DiscardSavedDataCommand";
  private static Logger logger = Logger.getLogger("com.jalrolor.reports.E.Y");
  /**
   * Handed to clearDataSources in execute; the constructor overwrites this default with the
   * factory's argument.
   */
  private boolean discardAllParameterValues = true;

  public static DataBrowserCommand create(ReportDocument2 reportDoc, boolean discardAllParameterValues)
    throws InvalidRangeException
  {
    if (logger.isEnabledFor(debugLevel))
    {
      Object[] operation = { "discardAllParameterValues=" + discardAllParameterValues };
      CommandLogger.logStart(logger, debugLevel, commandName, null, true, reportDoc, operation);
    }

    // A null or closed document is rejected before any command object is built, so execute works
    // only on documents that were open when the command was created.
    if ((reportDoc == null) || (!reportDoc.isOpen()))
    {
      throw new InvalidRangeException();
    }
    DiscardSavedDataCommand2 cmd = new DiscardSavedDataCommand2(reportDoc, discardAllParameterValues);
    if (logger.isEnabledFor(debugLevel))
    {
      CommandLogger.logStart(logger, debugLevel, commandName, cmd, false, reportDoc, null);
    }
    return cmd;
  }

  private DiscardSavedDataCommand2(ReportDocument2 reportDoc, boolean discardAllParameterValues)
  {
    super(reportDoc, commandName);
    this.discardAllParameterValues = discardAllParameterValues;
  }

  @Override
  protected void execute()
    throws ReportSource
  {
    if (logger.isEnabledFor(debugLevel))
    {
      CommandLogger.logStart(logger, debugLevel, commandName, this, true, this.document);
    }

    ReportDocument2 reportDoc = this.document;

    // The cast assumes the document's manager is a DataSourceManager2. Reset runs before clear,
    // and clear receives the discardAllParameterValues flag given to the factory.
    DataSourceManager2 dsMgr = (DataSourceManager2)reportDoc.getDataSourceManager();
    dsMgr.resetDataSources(true);
    dsMgr.clearDataSources(this.discardAllParameterValues);

    Section2 section = reportDoc.getSection();
    // A document without a section skips this step; otherwise the section's stored contents are
    // set to null.
    if (section != null)
    {
      section.setContents((byte[])null);
    }

    // Registers a DiscardSavedDataListener built around the same document for DATA_DISCARDED
    // events, after the sources and section have been cleared.
    this.document.addListener(DocumentEvents.DATA_DISCARDED, new DiscardSavedDataListener(this.document));
    if (logger.isEnabledFor(debugLevel))
    {
      CommandLogger.logEnd(logger, debugLevel, commandName, this, false, this.document);
    }
  }

  @Override
  public boolean isPersistent()
  {
    return false;
  }

  @Override
  public boolean isCancellable()
  {
    return false;
  }
}
