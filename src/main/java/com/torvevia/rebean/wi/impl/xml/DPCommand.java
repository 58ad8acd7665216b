/*
 * Holds one drill-and-process command: a required action, an optional parameter, the output
 * options to produce, and track-data settings filled in by setters after construction. The
 * constructor does not set the id; DPCommands.add assigns it from the command's position, so getID
 * returns 0 until the command is added. Output options come back as a read-only view or as an
 * empty list, while the TDC maps and lists are returned as stored and may be null.
 */
package com.torvevia.rebean.wi.impl.xml;

import com.torvevia.rebean.wi.model.viewing.tdc.ITDCStyle;
import com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataOption;
import com.torvevia.rebean.wi.model.viewing.tdc.ReferenceUpdateMode;
import com.torvevia.sdk.core.contract.Check;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Drill and Process command
 */
public class DPCommand
{
  private final ProcessDPAction cName;
  /**
   * Package-private setter, so only the command set in this package assigns it; it defaults to 0.
   */
  private int commandId;
  private ProcessDPParameter cParam;
  private List<OutputOption> opts;

  // TDC Parameters
  private ReferenceUpdateMode tdcMode;
  private Map<String, Boolean> tdcDisplayChangeRID;
  private List<ITrackDataOption> tdcOptions;
  private Map<String, ITDCStyle> tdcDisplayParams;
  private boolean isDocAsReference;
  
  /**
   * Command Id is set by the command set
   * 
   * @param commandName
   *          the action to run, !null
   * @param cmdparam
   * @param options
   */
  public DPCommand(ProcessDPAction commandName, ProcessDPParameter cmdparam, List<OutputOption> options)
  {
    super();
    Check.isNotNull(commandName, "commandName");
    this.cName = commandName;
    this.opts = options;
    cParam = cmdparam; 
  }


  /**
   * Shorthand for a command without a parameter, so getCommandParameter then returns null.
   */
  public DPCommand(ProcessDPAction commandName, List<OutputOption> options)
  {
    this(commandName, null, options);
  }

  /**
   * 
   * @param commandId
   *          The command id set by the Command set
   */
  void setID(int commandId)
  {
    this.commandId = commandId;
  }

  public int getID()
  {
    return this.commandId;
  }

  /**
   * Returns the outputmodes
   * 
   * @return List<OutputOption>
   */
  public List<OutputOption> getOutputMode()
  {
    // A null options list becomes an empty list so callers can iterate without a null check.
    // Otherwise the unmodifiable view still reflects later changes to the list passed to the
    // constructor.
    if (opts == null)
    {
      return Collections.emptyList();
    }
    return Collections.unmodifiableList(opts);
  }

  public String getCommandName()
  {
    // Delegates to the action, so REFRESH_DRILL yields "refreshdrill". cName is never null here
    // because of the constructor check.
    return this.cName.getCommandName();
  }

  public ProcessDPAction getCommand()
  {
    return this.cName;
  }

  public ProcessDPParameter getCommandParameter()
  {
    return cParam;
  }
  
  public void setTDCMode(ReferenceUpdateMode mode)
  {
    tdcMode = mode;
  }
  
  public void setDocAsReference(boolean isReference)
  {
    isDocAsReference = isReference;
  }
  
  public final ReferenceUpdateMode getTDCMode()
  {
    return tdcMode;
  }
  
  public boolean isDocAsReference()
  {
    return isDocAsReference;
  }

  public void setTDCDisplayChanges(Map<String, Boolean> tdcDisplayChangeRID)
  {
    this.tdcDisplayChangeRID = tdcDisplayChangeRID;
  }
  
  public final Map<String, Boolean> getTDCDisplayChange()
  {
    return tdcDisplayChangeRID;
  }
  
  public void setTDCOptions(List<ITrackDataOption> tdcOptions)
  {
    this.tdcOptions = tdcOptions;
  }
  
  public List<ITrackDataOption> getTDCOptions()
  {
    return tdcOptions;
  }

  public final Map<String, ITDCStyle> getTDCDisplayParams()
  {
    return tdcDisplayParams;
  }
  
  public void setTDCDisplayParams(Map<String, ITDCStyle> tdcDisplayParams)
  {
    this.tdcDisplayParams = tdcDisplayParams;
  } 
}
