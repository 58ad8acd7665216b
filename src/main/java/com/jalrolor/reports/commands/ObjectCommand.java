/*
 * Builds and runs an undoable command on a report object. createAdjusting picks a command class
 * from the object's runtime type. execute captures the object's bounds and may chain a nested
 * command for the document's stored state of the same object id. undo and redo replay the modifier
 * and the nested command around restoreObject. execute must run before undo or redo, because it
 * creates the modifier they use and records reportHandle, which redo uses to place the object
 * back.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.InvalidRangeException;
import com.jalrolor.reports.common.diagnostics.Assertions;
import com.jalrolor.reports.common.ReportSource;
import com.jalrolor.reports.common.ObjectModificationException;
import com.jalrolor.reports.common.Rectangle2;

import org.apache.log4j.Logger;

/**
 * Command that clears a report object.
 */
public class ObjectCommand extends BaseCommand
{
  /**
   * Bounds recorded at the end of execute; redo places the rebuilt object back at exactly these
   * bounds.
   */
  protected Rectangle2 reportHandle;
  /**
   * Handed on to any nested command built in execute, so that command adjusts following objects
   * the same way.
   */
  protected boolean adjustObjectsAfter = false;

  private static String CLASS_NAME = "ClearObjectCommand";

  private static Logger LOGGER = Logger.getLogger("com.jalrolor.reports.F.tG");

  private boolean modified = false;
  /**
   * Starts true and becomes false only when applying the modifier during undo throws; isSucceeded
   * reports it, and redo asserts it.
   */
  private boolean succeeded = true;

  /**
   * Nested command for the document's stored state of the target. It is created in execute only
   * for non-embedded objects that have such a state, and it is owned and released by this command.
   */
  private ReportCommand3 subCommand = null;

  private ObjectModifier objectModifier = null;

  /**
   * Same as createAdjusting with adjustOverlappers set to false, wrapped in its own entry and exit
   * trace.
   */
  public static ReportCommand3 create(ReportDocument2 reportDoc, ReportObject2 reportObject) throws InvalidRangeException
  {
      // The level is tested first so that the parameter array is built only when trace output is
      // enabled.
      if (LOGGER.isEnabledFor(TRACE_LEVEL))
      {
      Object [] params = {"reportObject=" + reportObject,};
      CommandLogger.log(LOGGER, TRACE_LEVEL, CLASS_NAME, null, true, reportDoc, params);
    }

    final ReportCommand3 command = createAdjusting(reportDoc, reportObject, false);

    if (LOGGER.isEnabledFor(TRACE_LEVEL))
    {
      CommandLogger.log(LOGGER, TRACE_LEVEL, CLASS_NAME, command, false, reportDoc, null);
    }

    return command;
 }

  public static ReportCommand3 createAdjusting(ReportDocument2 reportDoc, ReportObject2 reportObject, boolean adjustOverlappers)
      throws InvalidRangeException
  {

      if (LOGGER.isEnabledFor(TRACE_LEVEL))
      {
          Object [] params = { "reportObject=" + reportObject, "adjustObjectsAfter=" + adjustOverlappers, };
          CommandLogger.log(LOGGER, TRACE_LEVEL, CLASS_NAME, null, true, reportDoc, params);
      }

    ObjectCommand command;

      // A null document or object trips the assertion and, if execution continues, raises
      // InvalidRangeException, so no command is built.
      Assertions.check(reportDoc != null && reportObject != null);
      if (reportDoc == null || reportObject == null)
      { throw new InvalidRangeException(); }


    // The order of these checks decides the class used. OlapGridObject extends CrossTabObject2, so
    // a grid gets ClearCrossTabObjectCommand. Any object matching none of the three types gets a
    // plain ObjectCommand.
    if (reportObject instanceof CrossTabObject2)
    {
      command = new ClearCrossTabObjectCommand(reportDoc, (CrossTabObject2) reportObject, adjustOverlappers);
    }
    else if (reportObject instanceof ChartAreaPart)
    {
      command = new ClearAnalysisObjectCommand(reportDoc, (ChartAreaPart) reportObject, adjustOverlappers);
    }
    else if (reportObject instanceof SubreportObject2)
    {
      command = new ClearSubreportObjectCommand(reportDoc, (SubreportObject2) reportObject, adjustOverlappers);
    }
    else
    {
      command = new ObjectCommand(reportDoc, reportObject, adjustOverlappers);
    }

      if (LOGGER.isEnabledFor(TRACE_LEVEL))
      {
      CommandLogger.log(LOGGER, TRACE_LEVEL, CLASS_NAME, command, false, reportDoc, null);
      }

    return command;

  }

  private ObjectCommand(ReportDocument2 reportDocument, ReportObject2 rptObject, boolean overlapper)
  {
    this(reportDocument, rptObject, CLASS_NAME, overlapper);
  }

  /**
   * For subclasses, which pass their own command name to the base command.
   */
  protected ObjectCommand(ReportDocument2 reportDocument, ReportObject2 rptObject, String commandName, boolean overlapper)
  {
    super(reportDocument, commandName, rptObject);
    this.adjustObjectsAfter = overlapper;
  }

  @Override
  protected void release()
  {
    // The nested command is released first and the reference dropped, so a second release does not
    // reach it again.
    if (this.subCommand != null)
    {
      this.subCommand.release();
    }
    this.subCommand = null;

    super.release();
  }

  @Override
  protected void execute() throws ReportSource
  {
      if (LOGGER.isEnabledFor(TRACE_LEVEL))
      {
          CommandLogger.describe(LOGGER, TRACE_LEVEL, CLASS_NAME, this, true, getDocument());
      }

      super.execute();

    // The target is looked up again from its stored reference; if it no longer resolves, this ends
    // in ReportModificationException2 carrying the command name.
    final ReportObject2 reportObject = resolveObject(this.target);

      Assertions.check(reportObject != null);
      if (reportObject == null)
      {
          String [] msgParams = { getName() };
          throw new ReportModificationException2(ResourceMessages.getMessages(), "ReportModificationError3", msgParams);
      }

    ensureModifier();

    // don't recurse for embedded objects
    if (!reportObject.isEmbedded())
    {
        // The state is found by object id. The nested command targets getTargetDocument() and runs
        // at once, before this command records the bounds.
        final ReportObject2 state = getReportDocument().findState(reportObject.getObjectId());
        if (state != null)
        {
            this.subCommand = ObjectCommand.createAdjusting(getTargetDocument(), state, adjustObjectsAfter);
      Assertions.check(this.subCommand != null);
        }

      if (this.subCommand != null)
      {
        this.subCommand.execute();
      }
    }

    this.reportHandle = reportObject.getBounds();

      if (LOGGER.isEnabledFor(TRACE_LEVEL))
      {
          CommandLogger.describe(LOGGER, TRACE_LEVEL, CLASS_NAME, this, false, getDocument());
      }
  }
  /**
   * ensure that the object modifier is instantiated (and initialized as necessary)
   */
  protected void ensureModifier()
  {
      Assertions.check(this.objectModifier == null);
    if (this.objectModifier == null)
    {
        this.objectModifier = ObjectModifier.create(getName());
    }
  }

  @Override
  protected void undo() throws ReportSource
  {
      if (LOGGER.isEnabledFor(TRACE_LEVEL))
      {
          CommandLogger.log(LOGGER, TRACE_LEVEL, CLASS_NAME, this, true, getDocument());
      }
      

    final ReportObject2 reportObject = resolveObject(this.target);

    if (reportObject == null)
    {
          String [] msgParams = { getName() };
          throw new ReportModificationException2(ResourceMessages.getMessages(), "ReportModificationError3", msgParams);
    }

      // Undo order: the modifier is applied, the nested command is undone, the object is restored,
      // then the document is told to update the object.
      applyModifier(reportObject);

    if (this.subCommand != null)
    {
      this.subCommand.undo();
    }

      restoreObject(reportObject);


    
    
    this.getReportDocument().updateObject(reportObject, false);

      if (LOGGER.isEnabledFor(TRACE_LEVEL))
      {
          CommandLogger.log(LOGGER, TRACE_LEVEL, CLASS_NAME, this, false, getDocument());
      }
  }

  protected void applyModifier(ReportObject2 reportObject) throws ReportSource
  {
    // Applies only while the modifier reports no success yet. A modification failure is logged and
    // stored in succeeded instead of propagating, so undo still completes the remaining steps.
    if (!this.objectModifier.isSucceeded())
    {
        try
        {
            this.objectModifier.apply(reportObject); 
        }
        catch (ObjectModificationException e)
        {
            ErrorLog.record(e);
            this.succeeded = false;
        }
    }
  }

  @Override
  public boolean isSucceeded()
  {
    return this.succeeded;
  }

  @Override
  protected void redo() throws ReportSource
  {
      if (LOGGER.isEnabledFor(TRACE_LEVEL))
      {
          CommandLogger.redo(LOGGER, TRACE_LEVEL, CLASS_NAME, this, true, getDocument());
      }

      Assertions.check(this.succeeded);

    // Redo rebuilds the object from the modifier for the resolved section, places it at the
    // recorded bounds and index, and only then redoes the nested command and restores the object.
    final ReportSection section = resolveSection(this.target.section);
    final ReportObject2 reportObject = resolveTarget(section);
    this.getReportDocument().placeObject(reportObject, section, this.reportHandle, this.target.index);

      Assertions.check(reportObject == this.getReportObject());


      if (this.subCommand != null)
    {
      this.subCommand.redo();
    }

      this.restoreObject(reportObject);

      if (LOGGER.isEnabledFor(TRACE_LEVEL))
      {
          CommandLogger.redo(LOGGER, TRACE_LEVEL, CLASS_NAME, this, false, getDocument());
      }
  }

  protected ReportObject2 resolveTarget(ReportSection section) throws ReportSource
  {
      // Needs a modifier that has already succeeded, which undo normally ensures before redo runs.
      Assertions.check(this.objectModifier.isSucceeded());
    return this.objectModifier.resolve(section);
  }

}
