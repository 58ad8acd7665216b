package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.A.B;
import java.util.List;

/**
 * The range info node of the report engine.
 */
public class RangeInfoNode
{
    public Object jdbRangeInfoNode;

    public static void GetRangeInfoFields(RangeInfoNode rangeInfoNode, List<IField> list, boolean flag)
    {
    }

    public static Object StoreRangeInfoNode(RangeInfoNode rangeInfoNode, SaveState saveState, Object objectValue)
    {
        return null;
    }

    public static RangeInfoNode LoadRangeInfoNode(ISession session, LoadState loadState, B b, Object objectValue)
    {
        return null;
    }
}
