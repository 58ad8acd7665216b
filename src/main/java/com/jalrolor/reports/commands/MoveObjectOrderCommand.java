package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;

/**
 * A command for moving a report object to another position within its section.
 */
public class MoveObjectOrderCommand extends ReportCommand3
{
	/**
	 * The index of the section that holds the object.
	 */
	protected int oldIndex = -1;
	/**
	 * The position of the object in its section before the move.
	 */
	protected int newIndex = -1;
	/**
	 * The name of the object being moved.
	 */
	protected final String objectName;
	/**
	 * The position the object is moved to.
	 */
	protected int targetIndex = -1;

	/**
	 * The section argument is the target position within the object's section and is stored in
	 * targetIndex.
	 */
	private MoveObjectOrderCommand(ReportDocument2 reportDoc, ReportObject2 object, int section)
	{
		super(reportDoc, "MoveObjectOrderCommand");
		this.objectName = object.getName();
		this.targetIndex = section;
	}

	public static Command create(ReportDocument2 reportDoc, ReportObject2 object, int section)
			throws InvalidRangeException
	{
		// Only the lower bound of the target is checked here; the upper bound is checked in
		// validate().
		if (reportDoc == null || object == null || section < 0)
		{
			throw new com.jalrolor.reports.core.InvalidRangeException();
		}
		return new MoveObjectOrderCommand(reportDoc, object, section);
	}

	/**
	 * Test the integrity of the command.
	 */
	public void validate() throws InvalidRangeException
	{
		ReportObject2 theObject = (ReportObject2)this.getReportDocument().getNamedObject(objectName);
		if (theObject == null)
			throw new InvalidRangeException(ResourceMessages.getBundle(), "ReportObjectError");
		// The target must lie within the object count of the section that currently holds the
		// object.
		if (targetIndex >= theObject.getSection().getObjectCount())
			throw new InvalidRangeException();
		if (theObject.isInSection() || theObject.isGridHeading())
			throw new InvalidRangeException(ResourceMessages.getBundle(), "MoveObjectOrderError");
	}

	/**
	 * Records the section and the current position of the object.
	 */
	@Override
	protected void prepare() throws ReportSource
	{
		// prepare must run before execute and undo, which both rely on the section index and
		// position recorded here.
		ReportObject2 theObject = (ReportObject2)this.getReportDocument().getNamedObject(objectName);
		if (theObject.isInSection() || theObject.isGridHeading())
		{
			throw new ReportModificationException2(ResourceMessages.getBundle(), "MoveObjectOrderError");
		}
		AbstractSection theSec = theObject.getSection();
		oldIndex = getSectionIndex(theSec);
		newIndex = theSec.indexOfObject(theObject);
	}

	/**
	 * Do the Move.
	 */
	@Override
	protected void execute() throws ReportSource
	{
		this.moveTo(newIndex, targetIndex);
	}

	/**
	 * This command can be undone.
	 */
	@Override
	public boolean canUndo()
	{
		return true;
	}

	/**
	 * Do an Undo.
	 */
	@Override
	protected void undo() throws ReportSource
	{
		// Finds the object at the target position and moves it back, which holds only while
		// nothing else has reordered the section.
		this.moveTo(targetIndex, newIndex);

	}

	/**
	 * The object is found by position in the recorded section, not by name; the newIndex parameter
	 * is the destination and hides the field.
	 */
	private void moveTo(int firstIndex, int newIndex)
			throws ReportModificationException2
	{
		ReportObject2 theObject = getSectionAt(oldIndex).getObjectAt(firstIndex);
		if (theObject == null)
		{
			throw new ReportModificationException2(ResourceMessages.getBundle(), "ReportObjectError");
		}

		getEditor().moveObject(theObject, newIndex);
	}

}
