package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.A.B;
import java.util.List;

/**
 * The range info node of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class RangeInfoNode implements Cloneable
{
    public Object jdbRangeInfoNode;

    /** A copy of the node; the driver's range tree it holds is shared. */
    @Override
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new AssertionError(e);
        }
    }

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
