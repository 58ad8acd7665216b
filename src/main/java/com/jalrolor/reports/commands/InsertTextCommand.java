package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.ReportSource;

import org.apache.log4j.Logger;

/**
 * The InsertTextCommand inserts text into a text object.
 */
public class InsertTextCommand extends ChangeCommandBase
{
	/**
	 * The name of this command.
	 */
	private static String commandName = "InsertTextCommand";

	/**
	 * The category used for debug output.
	 */
	private static Logger logger = Logger.getLogger("com.jalrolor.reports.F.kG");

	/** This is the text to insert at the insertion point */
	private String text;

	/** This is the position offset of where to start the insertion of text */
	private int position;

	/**
	 * InsertTextCommand constructor.
	 */
	private InsertTextCommand(ReportDocument2 reportDoc, ReportDocument3 textObj, String insertText, int insertPosition, boolean isForLinking)
	{
		super(reportDoc, commandName, textObj, isForLinking);
		this.text = insertText;
		// create() does not check the position, so any value reaches insertText unchanged.
		this.position = insertPosition;;
	}

	/**
	 * Create InsertTextCommand.
	 */
	public static Command create(ReportDocument2 reportDoc, ReportDocument3 textObj,
			String insertText, int insertPosition, boolean isForLinking)
			throws ReportSource
	{
		// The creation is logged before the arguments are checked, so rejected calls are logged
		// too; a second entry with the built command follows.
		if (logger.isEnabledFor(debugLevel))
		{
			// The inserted text is logged through CommandLogger.describe rather than as raw text.
			Object parameters[] = { "textObj=" + textObj, "insertText=" + CommandLogger.describe(insertText),
									"insertPosition=" + insertPosition };
			CommandLogger.logCreation(logger, debugLevel, commandName, null, true, reportDoc, parameters);
		}
		/*
		 * Ensure caller passed good arguments
		 */
		if ((reportDoc == null) || (textObj == null) || (insertText == null))
		{
			throw new com.jalrolor.reports.core.InvalidRangeException();
		}
		/*
		 * Create the InsertTextCommand
		 */
		InsertTextCommand command = new InsertTextCommand(reportDoc, textObj, insertText, insertPosition, isForLinking);

		if (logger.isEnabledFor(debugLevel))
		{
			CommandLogger.logCreation(logger, debugLevel, commandName, command,
					false, reportDoc, null);
		}
		/*
		 * Return the InsertTextCommand
		 */
		return command;
	}

	/**
	 * Execute the InsertTextCommand.
	 */
	@Override
	protected void execute() throws ReportSource
	{
		/*
		 * Log the command executing. 
		 */
		if (logger.isEnabledFor(debugLevel))
		{
			CommandLogger.logExecution(logger, debugLevel, commandName, this,
					true, this.getReportDocument());
		}
		//Inserts the string at the given position.
		((ReportDocument3)getTarget()).insertText(this.text, this.position, false);

		/*
		 * Log the command executed.
		 */
		if (logger.isEnabledFor(debugLevel))
		{
			CommandLogger.logExecution(logger, debugLevel, commandName, this,
					false, this.getReportDocument());
		}
	}

}
