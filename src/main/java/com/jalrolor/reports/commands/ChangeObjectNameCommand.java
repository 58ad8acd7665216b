/*
 * Renames one report object as an undoable command. create checks the arguments and runs validate
 * once, execute asks the report part to rename the object, and undo renames it back to the name it
 * had when the command was created. Either direction throws ReportModificationException2 when
 * renameObject returns false.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ObjectNames;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.common.Assertions;

import org.apache.log4j.Logger;

public class ChangeObjectNameCommand extends BaseCommand
{
	private static String commandName = "ChangeObjectNameCommand";
	private static Logger log = Logger.getLogger("com.jalrolor.reports.F.VA");
	
	protected String newName;
	/**
	 * Captured in the constructor, so undo restores the name from creation time, not from the time
	 * of execute.
	 */
	protected String oldName;

	public static Command create(ReportDocument2 reportDoc, ReportObject2 reportObj, String newName)
		throws InvalidRangeException
	{
		if (log.isEnabledFor(LOG_LEVEL)) {
			Object[] argObjs = {"reportObject=" + reportObj, "newName=" + newName};
			CommandLogger.logCreate(log, LOG_LEVEL, commandName, null, true, reportDoc, argObjs);
		}
			
		// The assertion and the test below cover the same nulls; the test also rejects names that
		// ObjectNames does not accept.
		Assertions.check( reportDoc != null && reportObj != null && newName != null );
		if ( reportDoc == null || reportObj == null || newName == null || !ObjectNames.isValidName(newName) )
		{
			throw new InvalidRangeException();
		}
		BaseCommand cmd = new ChangeObjectNameCommand(reportDoc, reportObj, newName);
		// Validation runs at creation, so an invalid or duplicate name fails here, before the
		// command is returned.
		cmd.validate();

		if (log.isEnabledFor(LOG_LEVEL)) {
			CommandLogger.logCreate(log, LOG_LEVEL, commandName, cmd, false, reportDoc, null);
		}
			
		return cmd;
	}

	private ChangeObjectNameCommand(ReportDocument2 reportDoc, ReportObject2 reportObj, String newName)
	{
		super(reportDoc, commandName, reportObj);

		this.oldName = reportObj.getName();
		this.newName = newName;
	}

	@Override
	public void validate()
		throws InvalidRangeException
	{
		super.validate();

		if ( !ObjectNames.isValidName(newName) )
		{
			throw new InvalidRangeException(ResourceMessages.getResources(),
											"ObjectNameIsInvalid");
		}

		// Another object already holding newName is a duplicate; finding this same object, as when
		// renaming it to its current name, is allowed.
		Object container = getDocument().getNamedObject(newName);
		if ( container != null )
		{
			ReportObject2 rObj = getReportObject();
			if (container != rObj)
			{
				throw new InvalidRangeException(ResourceMessages.getResources(),
												"ObjectNameIsDuplicate",
												newName);
			}
		}
	}

	@Override
	protected void execute() throws ReportSource
	{
		if (log.isEnabledFor(LOG_LEVEL)) {
			CommandLogger.logExecute(log, LOG_LEVEL, commandName, this, true, getDocument());
		}
	
		ReportObject2 rObj = getReportObject();
		if (!getReportPart().renameObject(rObj, newName))
		{
			// The message gets the command description, the name the object has now and the
			// requested name.
			String attribs[] = { getDescription(), rObj.getName(), newName };
			throw new ReportModificationException2(ResourceMessages.getResources(),
												   "ReportModificationError",
												   attribs);
		}
		
		if (log.isEnabledFor(LOG_LEVEL)) {
			CommandLogger.logExecute(log, LOG_LEVEL, commandName, this, false, getDocument());
		}
	}

	@Override
	public boolean canUndo()
	{
		return true;
	}

	@Override
	protected void undo() throws ReportSource
	{
		if (log.isEnabledFor(LOG_LEVEL)) {
			CommandLogger.logUndo(log, LOG_LEVEL, commandName, this, true, getDocument());
		}
	
		ReportObject2 rObj = getReportObject();
		// Undo goes through the same rename call, so it can fail in the same way and throw the
		// same exception.
		if (!getReportPart().renameObject(rObj, oldName))
		{
			String attribs[] = { getDescription(), rObj.getName(), oldName };
			throw new ReportModificationException2(ResourceMessages.getResources(),
												   "ReportModificationError",
												   attribs);
		}
		
		if (log.isEnabledFor(LOG_LEVEL)) {
			CommandLogger.logUndo(log, LOG_LEVEL, commandName, this, false, getDocument());
		}
	}
}
