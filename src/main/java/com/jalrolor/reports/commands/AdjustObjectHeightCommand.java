/*
 * Moves one report object to a new rectangle as an undoable command and reports any resulting
 * change in its section's height. createIfNeeded filters the candidates: only fields or text
 * objects, not placed inside a section, owned by the given section, with exactly one enabled child
 * list, and not already at the requested size. create then measures the other objects of that
 * child list and resets the list's top or bottom when the measured extent is zero. saveState must
 * run before execute, because execute compares the section height against the saved value and undo
 * restores the saved bounds and height. Nested pre and post commands run after the object is moved
 * and are undone in reverse order before its bounds are restored.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.commands.events.SectionHeightChange;
import com.jalrolor.reports.common.BorderInsets;
import com.jalrolor.reports.common.NotificationType;
import com.jalrolor.reports.common.Rectangle2;
import com.jalrolor.reports.common.ReportSource;
import com.jalrolor.reports.common.UndoableCommand;
import com.jalrolor.reports.common.debug.Assertions;

import java.util.ArrayList;
import java.util.Iterator;

/**
  * This command will adjust the height of a report object.
  */
public class AdjustObjectHeightCommand extends BaseCommand
{
	private Rectangle2 targetPosition;
	private Rectangle2 savedPosition;

	private Rectangle2 originalPosition;
	private int originalHeight;
	private int newTop;
	private int baseOffset;
	private int savedSectionHeight;
	private boolean keepSize;

	private Command2 preCommand = null;
	private Command2 postCommand = null;


	public static UndoableCommand createIfNeeded(ReportDocument2 reportDoc, Section2 section, ReportObject2 object, Rectangle2 idealPosition, Rectangle2 currentPosition, int maxBottom, int minTop, int oldHeight, boolean keepSize)
	{
		Assertions.assertTrue(false, "check if it is necessary");

		// A null result means no command is needed; objects that are neither a field nor a text
		// object never get one.
		if (!object.isField() && !object.isTextObject())
		{
			return null;
		}

		// if we are in a section we ignore
		if (object.isInSection())
		{	return null;
		}

		// if the object is from another section then ignore
		if (object.getSection() != section)
		{	return null;
		}


		// exactly one child list must qualify
		ChildList example = null;
		// Counts the children whose child list is enabled and keeps the last such list as example.
		int count = 0;
		int ccount = object.getChildCount();
		for (int i = 0; i < ccount; i++)
		{
			FormatItem f = object.getChild(i);
			if (f.getChildList().isEnabled())
			{
				count++;
				example = f.getChildList();
			}
		}

		// Zero enabled lists, or two or more, give no command; only a single unambiguous list is
		// adjusted.
		if (count != 1)
		{	return null;
		}

		// Equal maxBottom and minTop with an unchanged height mean nothing moved or resized. For
		// example, maxBottom = minTop = 40 with current height 100 and oldHeight 100 returns null.
		if ((maxBottom == minTop) && (currentPosition.getHeight() == oldHeight))
		{	return null;
		}
		return create(reportDoc, section, object, example, idealPosition, currentPosition, maxBottom, minTop, keepSize);
	}


	public static UndoableCommand create(ReportDocument2 reportDoc, Section2 section, ReportObject2 object, ChildList example, Rectangle2 idealPosition, Rectangle2 currentPosition, int maxBottom, int minTop, boolean keepSize)
	{
		Assertions.assertTrue(false);


		// Missing inputs return null instead of throwing.
		if ((reportDoc == null) || (section == null) || (object == null) || (example == null))
			return null;


		int maxTopOfOtherObjects;
		int minBottom;
		Command2 preCommand = null;
		Command2 postCommand = null;

		maxTopOfOtherObjects = maxTopOfOtherObjects(example, object);
		// Example: ideal top 120, current top 100 and maxBottom 10 give newTop = 120 - 100 + 10 =
		// 30, which then acts as a floor for the other objects' largest extent.
		int newTop = idealPosition.getTop() - currentPosition.getTop() + maxBottom;
		if (maxTopOfOtherObjects < newTop)
			maxTopOfOtherObjects = newTop;
		// The list's top is reset only when both the other objects' extent and newTop come to
		// zero.
		if (maxTopOfOtherObjects == 0)
			example.resetTop();

		// Example: current bottom 200, ideal bottom 220, ideal height 100 and maxBottom 10 give
		// minBottom = 200 - 220 + 100 - 10 = 70.
		minBottom = currentPosition.getBottom() - idealPosition.getBottom() + idealPosition.getHeight() - maxBottom;
		int bottomCheck = maxBottomOfOtherObjects(example, object);
		if (bottomCheck < minBottom)
			bottomCheck = minBottom;
		if (bottomCheck == 0)
			example.resetBottom();

		// The ideal rectangle becomes the target, and maxBottom is stored in the field named
		// originalHeight, from which execute later derives its vertical shift.
		return new AdjustObjectHeightCommand(reportDoc, section, object, idealPosition, maxBottom, minTop, keepSize, preCommand, postCommand);
	}


	/**
	 * Returns the largest height + deltaTop over the list's items other than object. Because it
	 * starts at 0, an empty list or all-negative values give 0. Example: items with heights 20 and
	 * 30 and deltaTop 5 and 0 give max(25, 30) = 30.
	 */
	private static int maxTopOfOtherObjects(ChildList example, ReportObject2 object)
	{
		int maxBottom = 0;
		int objectCount = example.getCount();
		for (int i = 0; i < objectCount; i++)
		{
			ReportObject2 o2 = example.getItem(i).getObject();
			if (o2 != object)
			{
				int bottom = o2.getHeight() + o2.getDeltaTop();
				if (bottom > maxBottom)
					maxBottom = bottom;
			}
		}
		return maxBottom;
	}

	/**
	 * Same scan as above, but each item's value is sizeHeight - height + deltaTop, again floored
	 * at 0.
	 */
	private static int maxBottomOfOtherObjects(ChildList example, ReportObject2 object)
	{
		int maxBottom = 0;
		int objectCount = example.getCount();
		for (int i = 0; i < objectCount; i++)
		{
			ReportObject2 o2 = example.getItem(i).getObject();
			if (o2 != object)
			{
				int bottom = o2.getSizeHeight() - o2.getHeight() + o2.getDeltaTop();
				if (bottom > maxBottom)
					maxBottom = bottom;
			}
		}
		return maxBottom;
	}

	private static int maxBottomInSection(Section2 section, ReportObject2 pobject)
	{
		int maxBottom = 0;
		int objectCount = section.getObjectCount();
		for (int i = 0; i < objectCount; i++)
		{
			ReportObject2 object = section.getObjectAt(i);
			if (pobject != object && !object.isPictureLike())
			{
				Rectangle2 bounds = object.getFormattedBounds();
				if (maxBottom < bounds.getBottom())
				{	maxBottom = bounds.getBottom();
				}
			}
		}

		ArrayList PLB = new ArrayList();
		section.addEndingObjectsTo(PLB);
		for (Iterator iter = PLB.iterator(); iter.hasNext();)
		{
			ReportObject2 object = (ReportObject2)iter.next();
			if (object.isPictureLike())
			{
				BorderInsets padding = ((BorderedObject)pobject).getPadding();
				if (maxBottom < padding.bottom)
				{
					maxBottom = padding.bottom;
				}
			}
			else
			{
				Assertions.assertTrue(false, "Not a drawing object");
			}
		}

		return maxBottom;
	}


	/**
	 * Only the target rectangle, maxBottom, keepSize and the two nested commands are kept; the
	 * report document and object go to the base command.
	 */
	private AdjustObjectHeightCommand(ReportDocument2 reportDoc, Section2 section, ReportObject2 object, Rectangle2 idealPosition, int maxBottom, int minTop, boolean keepSize, Command2 preCommand, Command2 postCommand)
	{
		super(reportDoc, "AdjustObjectHeightCommand", object);
		targetPosition = idealPosition;
		this.originalHeight = maxBottom;
		this.keepSize = keepSize;
		this.preCommand = preCommand;
		this.postCommand = postCommand;
	}

	@Override
	protected void clearReferences()
	{
		// Drops the references to the nested commands so they can be released.
		preCommand = null;
		postCommand = null;
	}

	@Override
	protected void saveState() throws ReportSource
	{
		ReportObject2 object = getReportObject();
		Section2 section = object.getSection();

		// Captured before execute runs, so undo can put the object back and execute can detect a
		// section height change.
		savedPosition = object.getBounds();
		savedSectionHeight = section.getHeight();

		if (preCommand != null)
			preCommand.saveState();
		if (postCommand != null)
			postCommand.saveState();
	}


	@Override
	protected void execute() throws ReportSource
	{

		ReportDocument4 report = getReportDocument();
		Assertions.assertTrue(report != null);
		ReportObject2 object = getReportObject();
		Assertions.assertTrue(object != null);
		Section2 section = object.getSection();
		Assertions.assertTrue(section != null);

		int maxTopOfOtherObjects, maxBottom;
		Rectangle2 idealPosition;

		// Example: originalHeight 10 and baseOffset 0 shift the target up by 10, so a target top
		// of 120 becomes 110.
		maxBottom = originalHeight - baseOffset;
		idealPosition = targetPosition.offset(0, -maxBottom);

		maxTopOfOtherObjects = 0;

		report.setObjectBounds(object, section, idealPosition);
		// setObjectBounds may grow or shrink the section; a notification is raised and the
		// document marked modified only when the height really differs from the value saved in
		// saveState.
		if (section.getHeight() != savedSectionHeight)
		{
			// report the new section height
			getNotifier().addNotification(NotificationType.SECTION_HEIGHT_CHANGED,
					   new SectionHeightChange(section,
							section.getHeight()));
			getNotifier().setModified(true);
		}


		// Nested commands run after the object's own move, so they see the new bounds.
		if (preCommand != null)
			preCommand.execute();
		if (postCommand != null)
			postCommand.execute();
	}


	@Override
	protected void undo() throws ReportSource
	{
		// Reverse order of execute: post, then pre, then the object's own bounds, so each step is
		// undone on the state it produced.
		if (postCommand != null)
			postCommand.undo();
		if (preCommand != null)
			preCommand.undo();

		ReportDocument4 report = getReportDocument();
		Assertions.assertTrue(report != null);
		ReportObject2 object = getReportObject();
		Assertions.assertTrue(object != null);
		Section2 section = object.getSection();
		Assertions.assertTrue(section != null);
		int minTop = 0;
		report.setObjectBounds(object, section, savedPosition);
		// The section height is restored explicitly, because restoring the object's bounds alone
		// need not bring it back to the saved value.
		report.setSectionHeight(section, savedSectionHeight, false);
	}

}
