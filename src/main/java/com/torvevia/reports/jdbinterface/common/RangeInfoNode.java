package com.torvevia.reports.jdbinterface.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A record filter as a driver takes it: a tree whose inner nodes join their two sides with and or
 * or, and whose leaves let a field's value through when it lies in one of the leaf's ranges.
 */
public class RangeInfoNode
{
    public enum NodeType
    {
        and, or, range;
    }

    public NodeType nodeType = null;
    public RangeInfoNode left = null;
    public RangeInfoNode right = null;
    public FieldInfo fieldInfo = null;
    public final List<RangeInfo> ranges = new ArrayList<RangeInfo>();
}
