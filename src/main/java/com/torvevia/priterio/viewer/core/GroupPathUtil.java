/*
 * Static helpers for group paths held as int arrays: lookup from a group that may be null,
 * element-wise comparison, and the dash-joined text used in file names.
 */
package com.torvevia.priterio.viewer.core;

public class GroupPathUtil
{

    public static final int[] getLogicalGroupPath(ReportGroup group)
    {
	// A null group yields a null path instead of throwing.
	return (group == null ? null: group.getLogicalGroupPath());
    }

    public static boolean equals(int[] first, int[] second)
    {
	// A null path is treated like an empty one
	int firstLength = 0;
	if (first != null) {
	    firstLength = first.length;
	}
	int secondLength = 0;
	if (second != null) {
	    secondLength = second.length;
	}
	// Null and empty arrays both count as length 0 and compare equal; the loop runs only when both
	// arrays are non-null.
	if (firstLength != secondLength) {
	    return false;
	}

	for (int i = 0; i < firstLength; i++) {
	    if (first[i] != second[i]) {
		return false;
	    }
	}
	return true;
    }

    public static String toString(int[] groupPath)
    {
	// {2,5} gives "2-5"; a null or empty path gives "".
	StringBuffer path = new StringBuffer();
	if (groupPath != null) {
	    for (int i = 0; i < groupPath.length; i++) {
		if (i > 0) {
		    path.append("-");
		}
		path.append(groupPath[i]);
	    }
	}
	return path.toString();
    }
}
