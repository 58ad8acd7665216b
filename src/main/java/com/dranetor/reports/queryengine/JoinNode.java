package com.dranetor.reports.queryengine;

import com.torvevia.reports.jdbinterface.common.SideOfNode;
import java.util.ArrayList;

/**
 * The join node of the query engine's database side.
 * A plain stand-in for this part of the query engine's database side, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class JoinNode
{
    public Object addTables(SideOfNode sideOfNode, ArrayList<ITable> arrayList)
    {
        return null;
    }

    public static Object buildJDBJoinTree(IJoinNode joinNode)
    {
        return null;
    }
}
