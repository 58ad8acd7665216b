package com.dranetor.reports.common;

import java.util.Arrays;

/**
 * The path to a group instance in a group tree: the index of the group instance at each level,
 * level 1 first. The root path has no levels.
 */
public class GroupPath implements Comparable<GroupPath>
{
    public static final GroupPath ROOT_GROUP_PATH = new GroupPath(new int[0]);

    private final int[] levelIndexes;

    public GroupPath(int... levelIndexes)
    {
        this.levelIndexes = levelIndexes.clone();
    }

    /** The path of the given number of levels, the first group at each: the root for 0. */
    public GroupPath(int groupLevel)
    {
        this.levelIndexes = new int[groupLevel];
    }

    /** The path of the given parent's child with the given index. */
    public GroupPath(int[] parentLevelIndexes, int childIndex)
    {
        this.levelIndexes = Arrays.copyOf(parentLevelIndexes, parentLevelIndexes.length + 1);
        this.levelIndexes[parentLevelIndexes.length] = childIndex;
    }

    public int[] getLevelIndexes()
    {
        return this.levelIndexes.clone();
    }

    /** The number of levels: 0 for the root. */
    public int getGroupLevel()
    {
        return this.levelIndexes.length;
    }

    /** The group index at a level, counting levels from 1. */
    public int getGroupIndex(int level)
    {
        return this.levelIndexes[level - 1];
    }

    /** The path of this path's first levels. */
    public GroupPath getLevelGroupPath(int level)
    {
        return new GroupPath(Arrays.copyOf(this.levelIndexes, level));
    }

    public GroupPath getParentGroupPath()
    {
        return getLevelGroupPath(this.levelIndexes.length - 1);
    }

    public GroupPath getChildGroupPath(int childIndex)
    {
        return new GroupPath(this.levelIndexes, childIndex);
    }

    public GroupPath getNextSiblingGroupPath()
    {
        int[] indexes = this.levelIndexes.clone();
        ++indexes[indexes.length - 1];
        return new GroupPath(indexes);
    }

    public GroupPath getPrevSiblingGroupPath()
    {
        int[] indexes = this.levelIndexes.clone();
        --indexes[indexes.length - 1];
        return new GroupPath(indexes);
    }

    /** Orders paths as the group tree is walked: a parent before its children. */
    public int compareTo(GroupPath other)
    {
        int n = Math.min(this.levelIndexes.length, other.levelIndexes.length);
        for (int i = 0; i < n; ++i)
        {
            if (this.levelIndexes[i] != other.levelIndexes[i])
            {
                return this.levelIndexes[i] < other.levelIndexes[i] ? -1 : 1;
            }
        }
        return Integer.compare(this.levelIndexes.length, other.levelIndexes.length);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof GroupPath && Arrays.equals(((GroupPath) o).levelIndexes, this.levelIndexes);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(this.levelIndexes);
    }

    @Override
    public String toString()
    {
        return Arrays.toString(this.levelIndexes);
    }

    public boolean isOnSameBranch(GroupPath groupPath)
    {
        return false;
    }
}
