/*
 * Deletes one group's area pair from a report as an undoable command. prepare must run before
 * execute: it records the pair's position, builds a delete-section command for each section of the
 * pair, saves the pair and its group options into an in-memory stream, and builds a sort-field
 * command that drops the sorts tied to this group. execute runs those child commands, deletes the
 * group's name field objects, removes the pair and renumbers later groups and group name fields.
 * undo reloads the pair from the saved stream, reinserts it, shifts the numbering back and undoes
 * the child commands in reverse order.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.PropertyKeys;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.RecordStreamReader;
import com.jalrolor.reports.core.io.RecordStreamWriter;
import com.jalrolor.reports.core.util.BufferOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class DeleteGroupAreaPairCommand extends ReportCommand3
{
	private static String commandName = "DeleteGroupAreaPairCommand";
	private static Logger log = Logger.getLogger("com.jalrolor.reports.F.VG");
	/**
	 * Group position given at creation; it is only checked against the group count in prepare and
	 * execute, through checkGroupExists.
	 */
	private int groupIndex;
    /**
     * Shared filter object; the state of each visit lives in the GroupMatchKey passed as info, not
     * in the filter.
     */
    ReportObjectFilter filter = new GroupObjectFilter();
	/**
	 * Deletes the group's name field objects; built on the first execute and reused after that.
	 */
	private ReportCommand3 deleteCommand;
	/**
	 * Sort-field change that drops the sorts tied to this group; executed first and undone last.
	 */
	private ReportCommand3 pairCommand;
	/**
	 * Delete-section commands for the pair's secondary areas, from the last area to the first.
	 */
	private List topCommands;
	/**
	 * Delete-section commands for the pair's primary areas, from the last area to the first.
	 */
	private List bottomCommands;
	/**
	 * Position of the pair in the full area-pair list, recorded in prepare so that undo reinserts
	 * it at the same place.
	 */
	private int innerCount;
	/** the deleted group's name fields, which name no group until undo */
	private List deletedNameFields = new ArrayList();

    /**
     * Visit state for GroupObjectFilter: the group index to match and the list that collects the
     * matching field objects.
     */
    private static final class GroupMatchKey
    {
        int groupKey;
        ReportObjectList targets;
    };

    // collects the group name fields that belong to the group in the key
    private static final class GroupObjectFilter implements ReportObjectFilter
    {
        public boolean accept(ReportObject2 reportObject, Object info)
        {
            // info must be the GroupMatchKey built in execute.
            Assertions.check(info instanceof GroupMatchKey);
            GroupMatchKey key = (GroupMatchKey) info;
            if (reportObject.isField())
            {
                FieldObject4 field = (FieldObject4) reportObject;
                FormulaField3 formula = field.getFieldObject();
                if (formula != null && formula.isGroupNameField())
                {
                    FormulaField2 f = (FormulaField2) formula;
                    if (f != null && f.getGroupIndex() == key.groupKey)
                    {
                        key.targets.add(field);
                    }
                }
            }
            // True for every object; matches are recorded in key.targets, not signalled by the
            // return value.
            return true;
        }
    };

    /**
     * @param rDocument
     * @param groupN
     * @return command
     * @throws InvalidRangeException
     */
    public static ReportCommand3 create(ReportDocument2 rDocument, int groupN)
            throws InvalidRangeException
	{
		if (log.isEnabledFor(LOG_LEVEL))
		{
			Object[] argObjs = {"groupN=" + groupN};
			CommandLogger.logCreate(log, LOG_LEVEL, commandName, null, true, rDocument, argObjs);
		}

		// Only negative indexes are rejected here. The upper bound is checked by checkGroupExists
		// against the group count at prepare and execute time.
		if (rDocument == null || groupN < 0)
		{
			throw new InvalidRangeException();
		}

		// Creation neither checks the group count nor prepares anything; prepare must run before
		// execute so the child commands exist.
		ReportCommand3 cmd = new DeleteGroupAreaPairCommand(rDocument, groupN);

		if (log.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logCreate(log, LOG_LEVEL, commandName, cmd, false, rDocument, null);
		}

		return cmd;
	}

	private DeleteGroupAreaPairCommand(ReportDocument2 rDocument, int groupN)
	{
		super(rDocument, commandName);
		this.groupIndex = groupN;
	}

	public void checkGroupExists()
			throws InvalidRangeException
	{
		// Valid positions are 0 to count - 1; with 3 groups, index 3 throws GroupNotExistError.
		if (groupIndex >= getReportPart().getGroupCount())
		{
			throw new InvalidRangeException(ResourceMessages.getResources(),
											"GroupNotExistError",new Integer(groupIndex));
		}
	}

	@Override
	protected final void execute() throws ReportSource
	{
		if (log.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logExecute(log, LOG_LEVEL, commandName, this, true, getDocument());
		}

		// Checked again at execute, against the group count at that moment.
		checkGroupExists();

		ReportDocument4 rDocument = getReportPart();
		AreaPair2.GroupAreaPair gPair = rDocument.getGroupPair(groupIndex);

		// Sort fields are changed before any section is removed.
		pairCommand.execute();

		// delete the sections of the group pair
		Iterator i = topCommands.iterator();
		while (i.hasNext())
		{
			((ReportCommand3) i.next()).execute();
		}

		i = bottomCommands.iterator();
		while (i.hasNext())
		{
			((ReportCommand3) i.next()).execute();
		}

        // Built only on the first execute; later runs reuse it with the targets found that first
        // time.
        if (deleteCommand == null)
        {
            GroupMatchKey key = new GroupMatchKey();
            // Matched against each group name field's group index, the group's level.
            key.groupKey = gPair.getGroupIndex();
            key.targets = new ReportObjectList();
            // A false result aborts before any name field object is deleted, although the sort and
            // section changes above have already run.
            if (!rDocument.visitObjects(filter, key))
            {
                String[] attribs = {getDescription(), gPair.getDisplayName()};
                throw new ReportModificationException2(ResourceMessages.getResources(),
            "ReportModificationError2", attribs);
            }
            {
                ReportDocument2 docModel = getTargetDocument();
                deleteCommand = GroupDeleteCommand.create(docModel, key.targets);
                deleteCommand.prepare();
            }
        }

        deleteCommand.execute();
        
        // Read before removal; it is the level from which later groups and name fields are
        // renumbered.
        int level = gPair.getGroupLevel();
        getReportPart().removeGroupPair(gPair);
        // The groups after it, with their name fields, move up a level.
        deletedNameFields.clear();
        // Example: deleting level 1 of three groups sets the name fields of group 1 to -1 and
        // records them, moves the fields of group 2 to 1 and leaves group 0 unchanged.
        for (Object f : rDocument.getFieldManager().groupNameFields)
        {
            FormulaField2 nameField = (FormulaField2) f;
            if (nameField.getGroupIndex() == level)
            {
                deletedNameFields.add(nameField);
                nameField.setGroupIndex(-1);
            }
            else if (nameField.getGroupIndex() > level)
            {
                nameField.setGroupIndex(nameField.getGroupIndex() - 1);
            }
        }
        // Pairs that followed the removed one now start at position level, and each gets its
        // position as its level.
        for (int j = level, max = rDocument.getGroupCount(); j < max; j++)
        {
            rDocument.getGroupPair(j).setGroupLevel(j);
        }

		// Clean up parts.
		getReportPart().refreshAreas();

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

    /**
     * Pair and group options serialized in prepare and read back in undo, which rewinds the stream
     * before each read.
     */
    private InputStream savedStream = null;
	@Override
	protected void prepare() throws ReportSource
	{
		if (log.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logPrepare(log, LOG_LEVEL, commandName, this, true, getDocument());
		}

		checkGroupExists();
		AreaPair2.GroupAreaPair gPair = getReportPart().getGroupPair(groupIndex);
		// Indexed over all area pairs, not only group pairs, because undo inserts into
		// getAllAreaPairs.
		innerCount = getReportPart().getAllAreaPairs().indexOf(gPair);

		// Create delete-section commands for all sections of the pair
		topCommands = new ArrayList();
		bottomCommands = new ArrayList();

		// Built from the highest index down, so undo, which walks each list from its end, restores
		// the areas from index 0 up.
		for (int i = gPair.getSecondaryCount() - 1; i >= 0; i--)
		{
			DeleteSectionCommand tmpAreaCommand = (DeleteSectionCommand)
				DeleteSectionCommand.create(getTargetDocument(), gPair.getSecondaryArea(i).getFormat());
			tmpAreaCommand.setAllowDelete(true);
			tmpAreaCommand.prepare();
			topCommands.add(tmpAreaCommand);
		}

		for (int i = gPair.getPrimaryCount() - 1; i >= 0; i--)
		{
			DeleteSectionCommand tmpAreaCommand = (DeleteSectionCommand)
				DeleteSectionCommand.create(getTargetDocument(), gPair.getPrimaryArea(i).getFormat());
			tmpAreaCommand.setAllowDelete(true);
			tmpAreaCommand.prepare();
			bottomCommands.add(tmpAreaCommand);
		}

        // save the group pair and its group options for undo
        BufferOutputStream b = new BufferOutputStream();
        // The 1792 passed here must match the value given to the RecordStreamReader in undo.
        RecordStreamWriter o = new RecordStreamWriter(b, 1792);
        try
        {
            // Pair state is written before its group options; undo reads them back from the same
            // stream in that order.
            gPair.saveState(o);
            gPair.getGroupOptionsInternal().writeGroupOptionsRecord(o);
            // Kept as an input stream that undo rewinds with reset before reading.
            savedStream = b.toInputStream();            
        }
        catch (IOException e)
        {
            String[] attribs = {getDescription(), gPair.getDisplayName()};
            throw new ReportModificationException2(ResourceMessages.getResources(),
            "ReportModificationError2", attribs);
        }
        finally
        {
            if (o != null)
            {
                // finish runs whether or not writing failed; an IOException from writing or from
                // closing becomes a ReportModificationException2.
                o.finish();
            }
            try
            {
                if (b != null)
                {
                    b.close();
                }
            }
            catch (IOException e)
            {
                String[] attribs = {getDescription(), gPair.getDisplayName()};
                throw new ReportModificationException2(ResourceMessages.getResources(),
            "ReportModificationError2", attribs);
            }
        }
        
		// The live list is iterated while removals go to the copy, so the iteration never sees its
		// own list change.
		List v = getReportPart().getSortFields();
		List cloneV = new ArrayList(v);
		Iterator it = v.iterator();
		while (it.hasNext())
		{
			SortField2 opt = (SortField2) it.next();
			FormulaField3 formula = opt.getField();

			if (formula.hasGroupOptions())
			{
                // remove the sort field which targets this group
				if (formula.getGroupOptions().contains(gPair.getGroupOptionsInternal()))
				{
					cloneV.remove(opt);
				}
			}
		}

        // The copy without this group's sorts replaces the sort fields when pairCommand executes.
        pairCommand = ChangeSortFieldsCommand.create(getDocument(), cloneV, ChangeSortFieldsCommand.SortType2.DEFAULT);
		pairCommand.prepare();

		if (log.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logPrepare(log, LOG_LEVEL, commandName, this, false, getDocument());
		}
	}

	@Override
	protected void undo()
		throws ReportSource
	{
		if (log.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logUndo(log, LOG_LEVEL, commandName, this, true, getDocument());
		}
	
		ReportDocument4 rDocument = getReportPart();
		
		// rewind the saved stream
        try
        {
            // Rewinds to the start so that each undo reads the same bytes; a failed reset is only
            // logged.
            savedStream.reset();
        }
        catch (IOException e)
        {
            log.error("[JLin]", e);
        }
		// recover the group pair record
		RecordStreamReader or = new RecordStreamReader(savedStream, 1792);
		// Reads the pair record first and the group options afterwards, in the order prepare wrote
		// them.
		AreaPair2.GroupAreaPair gPair = AreaPair2.GroupAreaPair.loadState(or, rDocument);
		// Reinserted at the index recorded in prepare.
		rDocument.getAllAreaPairs().add(innerCount, gPair);

		// maintain group levels
		for (int i = gPair.getGroupLevel() + 1, max = rDocument.getGroupCount(); i < max; i += 1)
		{
			// Pairs after the restored one get their position back as their level.
			rDocument.getGroupPair(i).setGroupLevel(i);
		}
		// and of their name fields; the group's own name back
		for (Object f : rDocument.getFieldManager().groupNameFields)
		{
			FormulaField2 nameField = (FormulaField2) f;
			// Shifted before the deleted fields are restored; in the other order the restored
			// fields would also pass this test and end one level too high. Example: for level 1, a
			// field now at 1 that was at 2 goes back to 2.
			if (nameField.getGroupIndex() >= gPair.getGroupLevel())
			{
				nameField.setGroupIndex(nameField.getGroupIndex() + 1);
			}
		}
		// The fields set to -1 by execute get the restored group's level back.
		for (Object nameField : deletedNameFields)
		{
			((FormulaField2) nameField).setGroupIndex(gPair.getGroupLevel());
		}

		// recover group options
		GroupOptions2 groupOptions = new GroupOptions2(rDocument);
        // Group options are read from the same stream, right after the pair record.
        groupOptions.readGroupOptions(or, rDocument.getReadContext());
  		gPair.attachGroupOptions(groupOptions);
        
		// reset the group index property of the preceding group pairs
		for (int i = 0, cnt = gPair.getGroupLevel(); i < cnt; i += 1)
		{
			// GROUP_INDEX is set to its position on each pair before the restored one; pairs after
			// it are left as they are.
			rDocument.getGroupPair(i).setProperty(PropertyKeys.GROUP_INDEX, new Integer(i));
		}

		// Section deletions are undone in reverse of execute: the bottom list from its end, then
		// the top list from its end.
		for (int i = bottomCommands.size() - 1; i >= 0; i--)
		{
			ReportCommand3 cmd = (ReportCommand3) bottomCommands.get(i);
			cmd.undo();
		}

		for (int i = topCommands.size() - 1; i >= 0; i--)
		{
			ReportCommand3 cmd = (ReportCommand3) topCommands.get(i);
			cmd.undo();
		}

        // Null if no execute ever got as far as building it.
        if (deleteCommand != null)
        {
            deleteCommand.undo();
        }
        
		// return sort fields to original state
		pairCommand.undo();

		getReportPart().refreshAreas();

		// Clears the document's GROUP_INDEX property once everything has been restored.
		getDocument().setProperty(PropertyKeys.GROUP_INDEX, null);

		if (log.isEnabledFor(LOG_LEVEL))
		{
			CommandLogger.logUndo(log, LOG_LEVEL, commandName, this, false, getDocument());
		}
	}
}
