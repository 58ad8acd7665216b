package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.InvalidRangeException;
import com.jalrolor.reports.core.ReportSource;
import com.jalrolor.reports.core.common.Assertions;

import java.awt.Color;

/**
 * Changes the colour of a CrossTab group.
 */
public class CrossTabGroupColourCommand extends OptionalPhaseCommand
{
    private final Color newColour;
    private Color oldColour;
    private final int groupIndex;
    private final boolean recursive;

    private CrossTabGroupColourCommand(CrossTab ctGrid, Color newColour, int groupIndex,
        boolean recursive, boolean independent)
    {
        super(ctGrid.getReportDocument().getDocument(), "ChangeCrossTabGroupColourCommand", ctGrid, independent);
        this.recursive = recursive;
        this.groupIndex = groupIndex;
        this.newColour = newColour;
    }


    public static OptionalPhaseCommand create(
        CrossTab ctGrid,
        Color newColour,
        int groupIndex,
        boolean recursive,
        boolean independent
    ) throws ReportSource
    {
        if (ctGrid == null)
            throw new InvalidRangeException();

        CrossTabGroupColourCommand cmdColour = new CrossTabGroupColourCommand(ctGrid,
            newColour,
            groupIndex,
            recursive,
            independent);
        // The group index is checked before the command is returned, so an invalid index fails at
        // creation.
        cmdColour.apply();

        return cmdColour;
    }


    /**
     * Validates the group index against the CrossTab.
     *
     * @throws InvalidRangeException if the group index isn't valid.
     */
    @Override
    public void apply() throws InvalidRangeException
    {
        // executeMain repeats this check, because the group index may have become invalid after
        // creation.
        StreamModificationCommand.GridIndexChecks.check( (CrossTab) getTargetObject(), groupIndex, recursive);
    }


    /**
     * Since this is an optional phase command, put the validations in execute as well.
     *
     * @throws ReportSource if the group index isn't valid
     */
    @Override
    void executeMain() throws ReportSource
    {
        // set error on invalid affected group index
        apply();
    }


    /**
     * Caches the group's current colour.
     */
    @Override
    void executeOptional() throws ReportSource
    {
        // cache previous format
        oldColour = getGroup().getColour();
    }

    @Override
    protected void execute()
    {
        getGroup().setColour(newColour);
    }

    /**
     * Restores the colour cached by executeOptional. The cached value stays null if that phase
     * never ran.
     */
    @Override
    protected void undo()
    {
        getGroup().setColour(oldColour);
    }

    private CrossTabGroup getGroup()
    {
        CrossTabObject2 ctObj = (CrossTabObject2)getTargetObject();
        // The same recursive flag used in validation selects how the group is searched. A missing
        // group fails the assertion.
        CrossTabGroup group = ctObj.findGroup(groupIndex, recursive);
        Assertions.check(group != null);
        return group;
    }

}
