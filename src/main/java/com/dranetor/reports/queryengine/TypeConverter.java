package com.dranetor.reports.queryengine;

import com.torvevia.reports.datamodel.IDFFieldLink;
import com.torvevia.reports.datamodel.IDFTableJoin;
import com.torvevia.reports.jdbinterface.common.DBException;

/**
 * Converts the join and link kinds that drivers report into the data foundation's. A driver's
 * kind is matched by its name; one the data foundation does not have converts to null.
 */
public class TypeConverter
{
    public static IDFTableJoin.JoinType convertToIDFJoinType(Object joinType) throws DBException
    {
        return joinType == null ? null : byName(IDFTableJoin.JoinType.class, joinType.toString());
    }

    public static IDFFieldLink.LinkType convertToIDFLinkType(Object linkType) throws DBException
    {
        return linkType == null ? null : byName(IDFFieldLink.LinkType.class, linkType.toString());
    }

    private static <E extends Enum<E>> E byName(Class<E> kind, String name)
    {
        for (E constant : kind.getEnumConstants())
        {
            if (constant.name().equalsIgnoreCase(name))
            {
                return constant;
            }
        }
        return null;
    }
}
