/*
 * Builds one composite command that holds one adjusting object command for each OLE object in the
 * report definition. The sections and the objects in each section are visited from last to first,
 * and child commands are added in that order.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.debug.Assertions;

public class DeleteOleObjectsCommand extends CompositeSection
{
	private DeleteOleObjectsCommand(ReportDocument2 source) throws InvalidRangeException
	{
		super(source, "DeleteOleObjectsCommand");
		ReportDocument4 reportDef = getReportDocument().getReportDefinition();
		Assertions.check(reportDef != null);
		for (int i = reportDef.getSectionCount() - 1; i >= 0; i--)
		{
			AbstractSection section = reportDef.getSection(i);
			for (int j = section.getObjectCount() - 1; j >= 0; j--)
			{
				ReportObject2 object = section.getObjectAt(j);
				if (object.isOleObject())
				{
					addCommand(ObjectCommand.createAdjusting(getReportDocument(), object, false));
				}
			}
		}
	}

	public static DeleteOleObjectsCommand create(ReportDocument2 source) throws InvalidRangeException
	{
		Assertions.check(source != null);
		// A null source fails the assertion and, if execution goes on, is rejected with
		// InvalidRangeException.
		if (source == null)
		{
			throw new InvalidRangeException();
		}
		return new DeleteOleObjectsCommand(source);
	}

}
