package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Command;
import com.jalrolor.reports.core.CornerEllipse;
import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.TextFormat;
import com.jalrolor.reports.core.enums.GroupConditions;

import java.awt.Color;
import java.util.List;

import org.apache.log4j.Logger;

public class InsertGroupAreaPairCommand extends ReportCommand3
{
	private ValueRangeField groupEntry;
	private int groupIndex;
	private boolean repeatHeader;
	private boolean keepTogether;
	private boolean autoInsertNameField;

	private static String commandName = "InsertGroupAreaPairCommand";
	private static Logger log = Logger.getLogger("com.jalrolor.reports.F.VE");
	private ReportCommand3 nameFieldCommand;

	/**
	 * Creates a command that inserts a new group area pair.
	 * 
	 * @param rPart
	 *            The report document to operate on.
	 * @param group
	 *            The field the group is based on.
	 * @param groupN
	 *            The index of the new group pair. A value of -1 means the
	 *            group is inserted after the existing groups.
	 * @param groupCondition
	 *            The group condition.
	 * @param dir
	 *            The sort direction of the group.
	 * @param repeatHeader
	 *            Whether to repeat the group header
	 * @param keepGroupTogether
	 *            Whether to keep the group together
	 * @param autoInsertNameField
	 *            Whether to automatically insert a group name field into the group header
	 * @return the new command
	 * @exception InvalidRangeException
	 *                If any of the arguments are invalid.
	 */
	public static Command create(ReportDocument2 rPart, FormulaField3 group, int groupN, int groupCondition, SortDirection2 dir,
							 boolean repeatHeader, boolean keepGroupTogether, boolean autoInsertNameField)
		throws InvalidRangeException
	{
		if (log.isEnabledFor(LOG_LEVEL))
		{
			Object[] argObjs = {"conditionField=" + group.getFormulaName(),
								"groupN=" + groupN,
								"groupCondition_" + groupCondition,
								"direction_" + dir,
								"repeatHeader_" + repeatHeader,
								"keepGroupTogether_" + keepGroupTogether,
								"autoInsertGroupNameField" + autoInsertNameField};
			CommandLogger.logCreate(log, LOG_LEVEL, commandName, null, true, rPart, argObjs);
		}

		if (rPart == null || dir == null)
		{
			throw new InvalidRangeException();
		}
		// Valid values run from -1 to the group count inclusive, and the count itself also means
		// after the last group. With 3 groups, -1 through 3 are accepted.
		if (groupN < -1 || groupN > rPart.getReportPart().getGroupCount())
		{
			throw new InvalidRangeException(ResourceMessages.getResources(),
											"InvalidGroupIndexError",new Integer(groupN));
		}

		rPart.getReportPart();
		// The condition must fit the value type of the group field.
		if (!GroupConditions.isValid(groupCondition,
									   group.getValueType()))
		{
			throw new InvalidRangeException(ResourceMessages.getResources(),
											"InvalidGroupCondition");
		}

		ReportCommand3 theCommand = new InsertGroupAreaPairCommand(rPart,
											   group, groupN, groupCondition, dir,
											   repeatHeader, keepGroupTogether, autoInsertNameField);

		if (log.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logCreate(log, LOG_LEVEL, commandName, theCommand, false, rPart, null);
		}

		return theCommand;
	}

	/**
	 * Sets up the group options for the new group pair.
	 */
	private InsertGroupAreaPairCommand(ReportDocument2 rPart, FormulaField3 group,
		int groupN, int groupCondition, SortDirection2 dir, boolean repeatHeader,
		boolean keepGroupTogether, boolean autoInsertNameField)
	{

		super(rPart, commandName);
		GroupOptions2 gr = new GroupOptions2(rPart.getReportPart(), group, groupCondition, dir);

		// Built once here and reused by execute and redo, so both attach the same value range.
		groupEntry = new ChartGroupOptions(gr);
		this.groupIndex = groupN;
		this.repeatHeader = repeatHeader;
		this.keepTogether = keepGroupTogether;
		this.autoInsertNameField = autoInsertNameField;

 	}

 	@Override
 	protected void prepare() throws ReportSource
 	{
		if (log.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logPrepare(log, LOG_LEVEL, commandName, this, true, getDocument());
		}

		// The resolved index replaces -1 in the field, so redo inserts at the same position. With
		// two group pairs, -1 becomes 2.
		ReportDocument4 rPart = getReportPart();

		// -1 means insert after the existing groups
		groupIndex = (groupIndex == -1 ? rPart.getGroupAreaPairs().size() : groupIndex) ;

		if (log.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logPrepare(log, LOG_LEVEL, commandName, this, false, getDocument());
		}
 	}

	@Override
	protected void execute() throws ReportSource
	{
		if (log.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logExecute(log, LOG_LEVEL, commandName, this, true, getDocument());
		}

		ReportDocument4 rPart = getReportPart();

		// The new pair's level equals the number of groups that existed before this insert.
		int targetLevel = rPart.getGroupCount();

		AreaPair2.GroupAreaPair gPair = new AreaPair2.GroupAreaPair(targetLevel, rPart);
		rPart.insertGroupPair(gPair, groupIndex, false);

		List areaV;
		AreaPair2[]  newAreaV;

		// Refreshes the document's area pair array from the group pair list, which now includes
		// the new pair.
		areaV = rPart.getGroupAreaPairs();
		newAreaV = new AreaPair2[areaV.size()];
		areaV.toArray(newAreaV);
		rPart.setAreaPairs(newAreaV);

		// set up special flags
		gPair.setRepeatHeader(repeatHeader);
		// keepTogether is stored as the collapsed flag of the pair.
		gPair.setCollapsed(keepTogether);

		{
			// setup group record
			GroupOptions2 groupOptions = new GroupOptions2(rPart);
            groupOptions.setValueRange(this.groupEntry);
			gPair.attachGroupOptions(groupOptions);
		}

        // insert group name field
		if (autoInsertNameField)
		{
			ReadContext context = rPart.getReadContext();
			// The group name field is created for the group's index and is placed in the first
			// section of its header.
			FormulaField2 grField = context.createField(FieldKind.GROUP_NAME, gPair.getGroupIndex());
			TextFormat fmt = rPart.getTextFormat(4);
            Section2 header = gPair.getPrimaryArea(0);
			fmt.initDefaults();
			CornerEllipse textFormat = FieldObject4.createDefaultText(rPart);
			Rectangle2 defaultBounds = new Rectangle2(0, 0, textFormat.width, textFormat.height);
            // Created only on the first execute and reused after that. Redo depends on it being
            // set whenever autoInsertNameField is true, so execute must have run once before any
            // redo.
            if (nameFieldCommand == null)
			{
				nameFieldCommand = SummaryField3.createInsertCommand(getDocument(), grField, fmt, header, defaultBounds, false, Color.BLACK);
			}
			nameFieldCommand.prepare();
            nameFieldCommand.execute();
		}

		rPart.refreshAreas();
		getDocument().setModified(true);

		if (log.isEnabledFor(LOG_LEVEL))
		{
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
		if (log.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logUndo(log, LOG_LEVEL, commandName, this, true, getDocument());
		}

		// The name field is undone before the pair that holds its section is removed.
		if (nameFieldCommand != null)
		{
			nameFieldCommand.undo();
		}
		
		ReportDocument4 rPart = getReportPart();
		AreaPair2.GroupAreaPair gPair = rPart.getGroupPair(groupIndex);
		rPart.removeGroupPair(gPair);
		// Detaches the group options from the removed pair.
		gPair.getGroupOptionsInternal().setGroupPair((AreaPair2.GroupAreaPair)null);

		getDocument().setModified(true);

		if (log.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logUndo(log, LOG_LEVEL, commandName, this, false, getDocument());
		}
	}

	@Override
	protected void redo() throws ReportSource
	{
		if (log.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logRedo(log, LOG_LEVEL, commandName, this, true, getDocument());
		}
	
		ReportDocument4 rPart = getReportPart();
		// Redo builds a fresh pair and fresh options from the stored fields; it does not reuse the
		// removed pair.
		GroupOptions2 groupOptions = new GroupOptions2(rPart);
		groupOptions.setValueRange(this.groupEntry);

		// 	setup group : gather flags, allocate group pair
		int targetLevel = rPart.getGroupCount();
		AreaPair2.GroupAreaPair gPair = new AreaPair2.GroupAreaPair(targetLevel, rPart);
		gPair.attachGroupOptions(groupOptions);
		rPart.insertGroupPair(gPair, groupIndex, false);

		List areaV = rPart.getGroupAreaPairs();
		AreaPair2[] newAreaV = new AreaPair2[areaV.size()];
		areaV.toArray(newAreaV);
		rPart.setAreaPairs(newAreaV);

		gPair.setRepeatHeader(repeatHeader);
		gPair.setCollapsed(keepTogether);

		if (autoInsertNameField)
		{
			nameFieldCommand.prepare();
			nameFieldCommand.redo();
		}

		rPart.refreshAreas();
		getDocument().setModified(true);

		if (log.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logRedo(log, LOG_LEVEL, commandName, this, false, getDocument());
		}
	}
}
