package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CommandResult;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.debug.Assertions;

import org.apache.log4j.Logger;

/**
 * Command that inserts a new section into an area.
 *
 */
public class InsertSectionCommand
  extends Command2
{


  //====================================================================================================================
  //
  // V A R I A B L E S
  //
  //=========================================================================

  private static String commandName="InsertSectionCommand";
  private static Logger LOG=Logger.getLogger("com.jalrolor.reports.F.T");

  // parameter that will be used in the execute section of this command.
  protected final int areaIndex;
  /**
   * Taken from the area code's isHeader at creation. It decides where createSection places the new
   * section, and which lookup undo uses to find that section again.
   */
  protected final boolean insertBefore;
  protected final int sectionNumber;



  //====================================================================================================================
  //
  // C L I E N T
  //
  //=========================================================================



  /**
   * Factory method
   *
   * @param theReport
   * @param area
   * @param sectionNumber
   * @return CommandResult
   * @throws InvalidRangeException Reasons for throwing are:
   * <ol>
   * <li>if any parameters are null.
   * <li>if sectionNumber is less than 0
   * <li>if the area's owner is not in the report definition
   * </ol>
   */
  public static CommandResult create( ReportDocument2 theReport,
      ReportAreaInfo area,
      int sectionNumber) throws InvalidRangeException
  {
    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      Object[] params = {"area="+area, "sectionN="+sectionNumber};
      CommandLogger.logCreate(LOG,DEBUG_LEVEL,commandName,null,true,theReport,params);
    }

    // Null parameter in the following list of parameter.
    if (   theReport == null
        || area == null
        || sectionNumber < 0)
    {
      // Only a negative sectionNumber is rejected here. No upper bound is checked at creation.
      throw new InvalidRangeException();
    }

    // The area is stored as the index of its owner in the report definition, not as a reference.
    // It is resolved again on every execute and undo.
    int areaIndex = theReport.getReportDefinition().indexOf(area.getOwner());
    // Areas associated with objects must be in the report
    // definition. This is thrown if this is not the case.
    if (areaIndex == -1)
    {
      throw new InvalidRangeException();
    }
    InsertSectionCommand result =  new InsertSectionCommand( theReport,
        areaIndex,
        area.getAreaCode().isHeader(),
        sectionNumber);

    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      CommandLogger.logCreate(LOG,DEBUG_LEVEL,commandName,result,false,theReport,null);
    }
    return result;
  }



  /**
   * Constructor used to create the object
   *
   * @param theReport
   * @param areaIndex
   * @param insertBefore
   * @param sectionNumber
   */
  private InsertSectionCommand(
      ReportDocument2 theReport,
      int areaIndex,
      boolean insertBefore,
      int sectionNumber)
  {
    super(theReport,commandName);


    this.insertBefore = insertBefore;
    this.sectionNumber = sectionNumber;
    this.areaIndex = areaIndex;
  }



  private ReportArea getArea() throws ReportModificationException2
  {
    ReportArea area = getReport().findArea(areaIndex);
    if(area == null)
    {
      // A missing area at execute or undo time is reported as a modification error instead of
      // returning null.
      throw new ReportModificationException2(ResourceMessages.getBundle(), "AreaDoesNotExist",new Integer(areaIndex));
    }
    return area;
  }



  /**
   * Inserts the section into the document pair.
   */
  @Override
  protected void execute() throws ReportSource
  {
    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      CommandLogger.logExecute(LOG,DEBUG_LEVEL,commandName,this,true,getDocument());
    }

    ReportDocument4 report = getReport();
    Section2 section = getArea().createSection(insertBefore, sectionNumber);
    Assertions.check(section != null);
    report.insertSection(section);
    // The report is refreshed after the section is inserted. Undo does the same after removing it.
    report.refresh();

    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      CommandLogger.logExecute(LOG,DEBUG_LEVEL,commandName,this,false,getDocument());
    }
  }



  @Override
  public boolean isUndoable()
  {
    return true;
  }



  @Override
  protected void undo() throws ReportSource
  {
    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      CommandLogger.logUndo(LOG,DEBUG_LEVEL,commandName,this,true,getDocument());
    }
    ReportDocument4 report = getReport();

    ReportArea area = getArea();
    Section2 section = null;
    // Header areas look the section up with getPrimaryArea and others with getSecondaryArea. This
    // matches the insertBefore value used when the section was created.
    if(insertBefore==true)
    {
      section = area.getPrimaryArea(sectionNumber);
    }
    else
    {
      section = area.getSecondaryArea(sectionNumber);
    }
    Assertions.check(section != null);
    report.removeSection(section,true);
    report.refresh();

    if (LOG.isEnabledFor(DEBUG_LEVEL))
    {
      CommandLogger.logUndo(LOG,DEBUG_LEVEL,commandName,this,false,getDocument());
    }
  }
}//end class
