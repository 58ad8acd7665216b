package com.dranetor.reports.common;

import java.util.Arrays;

/**
 * The hierarchy level shown at each group level; a group level that was not set shows level 0.
 * The levels are immutable: an update gives new levels.
 */
public class HierarchyLevels
{
    public static final HierarchyLevels DEFAULT = new HierarchyLevels(new int[0]);

    private final int[] levels;

    private HierarchyLevels(int[] levels)
    {
        this.levels = levels;
    }

    /** The highest group level that was set. */
    public int getLastGroupLevel()
    {
        return this.levels.length;
    }

    public int getHierarchyLevel(int groupLevel)
    {
        return groupLevel >= 1 && groupLevel <= this.levels.length ? this.levels[groupLevel - 1] : 0;
    }

    public HierarchyLevels updateHierarchyLevel(int groupLevel, int hierarchyLevel)
    {
        int[] updated = Arrays.copyOf(this.levels, Math.max(this.levels.length, groupLevel));
        updated[groupLevel - 1] = hierarchyLevel;
        return new HierarchyLevels(updated);
    }
}
