/*
 * Lists the drill-and-process actions and maps each one to the lowercase command name returned by
 * getCommandName, so TDC_SET_MODE gives "tdcsetmode".
 */
package com.torvevia.rebean.wi.impl.xml;

public enum ProcessDPAction
{
  REFRESH_DRILL, TDC_SET_MODE, TDC_DISPLAY_CHANGES, TDC_DISPLAY_PARAMS, TDC_SET_EVENTS;

  /**
   * @return the command name of this action
   */
  public final String getCommandName()
  {
    // This empty default is returned only for a constant without a case, and every current
    // constant has one.
    String commandName = "";
    switch (this)
    {
      case REFRESH_DRILL:
        commandName = "refreshdrill";
        break;
      case TDC_SET_MODE:
        commandName = "tdcsetmode";
        break;
      case TDC_DISPLAY_CHANGES:
        commandName = "tdcdisplaychanges";
        break;
      case TDC_DISPLAY_PARAMS:
        commandName = "tdcdisplayparams";
        break;
      case TDC_SET_EVENTS:
        commandName = "tdcsetevents";
        break;
    }
    return commandName;
  }
}
