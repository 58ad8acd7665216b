package com.jalrolor.reports.commands;

import com.jalrolor.reports.commands.notifications.ReportObjectNotification;
import com.jalrolor.reports.core.ChangeType;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportCommand;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.common.Assertions;

import java.awt.Color;

import org.apache.log4j.Logger;

/**
 * This class encapsulates changing the font colour of a <code>ReportObject</code> object.
 */
public class ChangeFontColourCommand extends OptionalPhaseCommand
{
	private static String commandName = "ChangeObjectFontColourCommand";
	private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.UH"); //$NON-NLS-1$

	/** The original colour of the field object.*/
	private Color originalColour;

	/** The new colour of the field object.*/
	private Color newColour;

	/**
	 * Factory method that creates an <code>ChangeFontColourCommand</code> object.
	 * <P>
	 * @return A new instance of this command
	 * <P>
	 * @param document The report document that is being modified.
	 * @param obj       The object to be changed
	 * @param color     The new colour of the object.
	 * @param executeNow Set to true if the command should be executed immediately. <br>
	 * Set to false if the operation that calls this command will decide to execute or destroy this command later.
	 * @exception InvalidRangeException Thrown if an argument is null or the object's font colour
	 *            cannot be changed.
	 */
	public static ReportCommand create(ReportDocument2 document, ReportObject2 obj, Color color, boolean executeNow) throws InvalidRangeException
	{
		// Logging happens before the arguments are checked, so rejected calls are logged too.
		if (logger.isEnabledFor(LOGGING_LEVEL))
		{
			Object[] params = { "reportObject=" + obj, "colour=" + color }; //$NON-NLS-1$ //$NON-NLS-2$
			CommandLogger.logCreate(logger, LOGGING_LEVEL, commandName, null, true, document, params);
		}

		//Parameter checking
		if (obj == null || document == null || color == null)
		{
			throw new InvalidRangeException();
		}

		// Only fields, text objects and subreports can change font colour; any other object throws
		// InvalidRangeException.
		if (!obj.isField() && !obj.isTextObject() && !obj.isSubreport())
		{
			throw new InvalidRangeException(ResourceMessages.getMessages(), "ChangableFontColourObjects"); //$NON-NLS-1$
		}

		ReportCommand command;
		// Text objects are handed to ChangeTextColourCommand, so this command only ever targets
		// fields and subreports.
		if (obj.isTextObject())
			command = ChangeTextColourCommand.create(document, (ReportDocument3) obj, color, executeNow);
		else
			command = new ChangeFontColourCommand(document, obj, color, executeNow);

		//Log the returned command
		if (logger.isEnabledFor(LOGGING_LEVEL))
		{
			CommandLogger.logCreate(logger, LOGGING_LEVEL, commandName, command, false, document, null);
		}
		return command;
	}

	/**
	 * This constructor calls the superclass constructor and stores arguments.
	 * <P>
	 * @param document The report document thst is being modified
	 * @param id The object to be changed.
	 * @param color The new colour to change the object to.
	 * @param executeNow Should this command be executed immediately or only when the redo method is called.
	 */
	private ChangeFontColourCommand(ReportDocument2 document, ReportObject2 id, Color color, boolean executeNow)
	{
		// originalColour is not captured here; executeOptional reads it from the target.
		super(document, commandName, id, executeNow);

		//Set up constant values.
		this.newColour = color;
	}

	@Override
	protected void execute() throws ReportSource
	{
		if (logger.isEnabledFor(LOGGING_LEVEL))
			CommandLogger.logExecute(logger, LOGGING_LEVEL, commandName, this, true, getDocument());

		// The phases run first: the optional one keeps the colour that undo puts back.
		super.execute();

		// Fields and subreports each have their own setColour, and any other target fails the
		// assertion.
		ReportObject2 target = getTarget();
		if (target.isField())
			((FieldObject4) target).setColour(newColour);
		else if (target.isSubreport())
			((SubreportObject2) target).setColour(newColour);
		else
			Assertions.check(false);

		// Listeners are told of the format change and the document is marked modified, on execute
		// and on undo alike.
		getDocument().notifyChange(ChangeType.FORMAT_CHANGED, new ReportObjectNotification(target));
		getDocument().setModified(true);

		if (logger.isEnabledFor(LOGGING_LEVEL))
			CommandLogger.logExecute(logger, LOGGING_LEVEL, commandName, this, false, getDocument());
	}

	@Override
	void executeOptional() throws ReportSource
	{
		if (logger.isEnabledFor(LOGGING_LEVEL))
			CommandLogger.logPrepare(logger, LOGGING_LEVEL, commandName, this, true, getDocument());

		ReportObject2 target = getTarget();
		Assertions.check(target.isField() || target.isSubreport());

		// The colour captured here is the one undo restores.
		originalColour = target.getFontColourProperties().getColour();

		if (logger.isEnabledFor(LOGGING_LEVEL))
			CommandLogger.logPrepare(logger, LOGGING_LEVEL, commandName, this, false, getDocument());
	}

	/**
	 * Nothing to do in the main phase.
	 */
	@Override
	void executeMain() throws ReportSource
	{
	}

	/**
	 * Restores the original colour of the object.
	 */
	@Override
	protected void undo() throws ReportSource
	{
		if (logger.isEnabledFor(LOGGING_LEVEL))
			CommandLogger.logUndo(logger, LOGGING_LEVEL, commandName, this, true, getDocument());

		// Writes back whatever executeOptional captured; until then originalColour is null.
		ReportObject2 target = getTarget();
		if (target.isField())
			((FieldObject4) target).setColour(originalColour);
		else if (target.isSubreport())
			((SubreportObject2) target).setColour(originalColour);
		else
			Assertions.check(false);

		getDocument().notifyChange(ChangeType.FORMAT_CHANGED, new ReportObjectNotification(target));
		getDocument().setModified(true);

		if (logger.isEnabledFor(LOGGING_LEVEL))
			CommandLogger.logUndo(logger, LOGGING_LEVEL, commandName, this, false, getDocument());
	}
}
