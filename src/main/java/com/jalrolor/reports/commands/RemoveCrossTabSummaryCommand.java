/*
 * Removes one summary from a cross-tab by index. create checks the arguments and runs execute2 at
 * once, so an out-of-range index fails while the command is being created. modifyContent removes
 * the summary, adds a placeholder when none is left, refreshes the grid model if there is one, and
 * lays the cross-tab out again.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.debug.Assertions;

public class RemoveCrossTabSummaryCommand extends StreamModificationCommand
{
	private int summaryIndex;

	public static OptionalPhaseCommand create(CrossTab newModel, int summaryIndex, boolean forLinking) throws ReportSource
	{
		if (summaryIndex < 0 || newModel == null)
		{
			throw new InvalidRangeException();
		}
		RemoveCrossTabSummaryCommand command = new RemoveCrossTabSummaryCommand(newModel, summaryIndex, forLinking);
		command.execute2();
		return command;
	}

	private RemoveCrossTabSummaryCommand(CrossTab newModel, int summaryIndex, boolean forLinking)
	{
		super(newModel.getDocument().getDocument(), "RemoveCrossTabSummaryCommand", newModel, forLinking);
		this.summaryIndex = summaryIndex;
	}

	@Override
	public void execute2() throws InvalidRangeException
	{
		super.execute2();
		// The base step runs first, and then the summary index is checked against the target
		// cross-tab.
		StreamModificationCommand.GridIndexChecks.checkSummaryIndex((CrossTab)getTarget(), summaryIndex);
	}

	@Override
	public void modifyContent()
	{
		CrossTab theChart = (CrossTab)getTarget();
		SummaryElement summary = (SummaryElement)theChart.getSummary(summaryIndex);

		// Summaries and the cells of grid row 0 are expected to line up by index.
		Assertions.check(theChart.getGrid().getRow(0).getCell(summaryIndex).getField() == summary);

		theChart.removeSummary(summaryIndex);

		// Add a place holder summary if we removed the last summary
		if (theChart.getSummaryCount() == 0)
		{
			// A placeholder field and operation keep the cross-tab from having zero summaries; the
			// model refresh runs only when a grid exists.
			theChart.addSummary(getReportDocument().getReportDefinition().getFieldManager().createField("No Summarized Fields", FieldFactory.Message2.PLACEHOLDER),
					SummaryOperation2.PLACE_HOLDER, null, 0);
			if (theChart.hasGrid())
			{
				theChart.getModel().refresh();
			}
		}
		theChart.updateLayout();
	}
}
