/*
 * Rebuilds a percentage summary field so that it summarises against a different group position and
 * index, with undo rebuilding it from the values first read from the field. create validates its
 * arguments and calls prepare, which requires the target to hold a SummaryField2. initialize reads
 * the bounds and computes a clamped index, and redo and undo then each pass a group position and
 * an index to applyRange, which replaces the target's field object and refreshes the document.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

class MovePercentageSummaryCommand extends BaseCommand
{
	static ReportCommand3 create(ReportDocument2 document, FieldObject4 target, int limit)
		throws InvalidRangeException
	{
		// A negative limit is rejected here because it later serves both as a group position and
		// as the upper bound for the index clamp.
		if (document == null || target == null || limit < 0)
		{
			throw new InvalidRangeException();
		}

		BaseCommand command = new MovePercentageSummaryCommand(document, target, limit);
		command.prepare();
		return command;
	}

	private MovePercentageSummaryCommand(ReportDocument2 document, FieldObject4 target, int limit)
	{
		super(document, "MovePercentageSummaryCommand", target);

		m_limit = limit;
		// -1 marks the index as not yet computed; initialize asserts this before it sets the
		// index.
		m_currentIndex = -1;
	}

	@Override
	public boolean isRepeatable()
	{
		return true;
	}
	
	@Override
	public void prepare() throws InvalidRangeException
	{
		super.prepare();
		
		FieldObject4 target = (FieldObject4)getTarget();
		if (!(target.getFieldObject() instanceof SummaryField2))
		{
			throw new InvalidRangeException(ResourceMessages.getMessages(), "InvalidFieldDefinition");
		}
	}
	
	@Override
	protected void initialize() throws ReportSource
	{
		prepare();
		SummaryField2 field = (SummaryField2)((FieldObject4)getTarget()).getFieldObject();
		m_upperBound = field.getFieldIndex();
		m_lowerBound = field.getFieldCount();
		Assertions.check(m_upperBound >= m_lowerBound);
		Assertions.check(m_currentIndex == -1);
		Assertions.check(m_limit >= 0);
		// The index is clamped to 0 through m_limit - 1: a count of 5 with limit 3 gives 2, and
		// limit 0 gives -1 and then 0.
		m_currentIndex = m_lowerBound;
		if (m_currentIndex >= m_limit)
		{
			m_currentIndex = m_limit - 1;
		}
		if (m_currentIndex < 0)
		{
			m_currentIndex = 0;
		}		
	}

	@Override
	protected void undo() throws ReportSource
	{
		// Undo rebuilds against the bounds read in initialize, and redo against group m_limit
		// with the clamped index.
		applyRange(m_upperBound, m_lowerBound);
	}

	@Override
	protected void redo() throws ReportSource
	{
		applyRange(m_limit, m_currentIndex);
	}

	private void applyRange(int boundary, int index)
	{
		ReportDocument4 document = getDocument();
		
		Assertions.check(document != null);
		
		ReadContext context = document.getReadContext();
		
		Assertions.check(context != null);
		
		FieldObject4 targetField = (FieldObject4)getTarget();
		FormulaField3 field = targetField.getFieldObject();
		
		Assertions.check(field instanceof SummaryField2);
		
		SummaryField2 summaryField = (SummaryField2)field;
		// Every other attribute is copied from the existing summary, so only the group and the
		// index change between undo and redo.
		SummaryField2 newSummaryField = context.createSummaryField(document.getGroupAt(boundary), summaryField.getField(), summaryField.getOperation(), summaryField.getSecondField(), summaryField.getParameter(), summaryField.getHierarchicalType(), index, summaryField.isPercentage());
		
		targetField.setFieldObject(newSummaryField);
		
		// The refresh after the swap lets the document reflect the replaced field object.
		getDocument().refresh();
	}

	private int m_limit;
	private int m_upperBound;
	private int m_currentIndex;
	private int m_lowerBound;
}
