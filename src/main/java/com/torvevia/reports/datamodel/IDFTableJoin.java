package com.torvevia.reports.datamodel;

import java.util.List;

/**
 * A join between two tables of a data foundation, made of field links.
 */
public interface IDFTableJoin
{
    /**
     * Which side of the join must hold a matching record; value() is the stored code.
     */
    public enum EnforceType
    {
        NotEnforced,
        EnforcedFrom,
        EnforcedTo,
        EnforcedBoth;

        public int value()
        {
            return ordinal();
        }

        public static EnforceType valueOf(int value)
        {
            return values()[value];
        }
    }

    /**
     * The kind of join; value() is the stored code.
     */
    public enum JoinType
    {
        InnerJoin,
        LeftOuterJoin,
        RightOuterJoin,
        FullOuterJoin,
        UnionJoin,
        CrossJoin,
        ParalleleJoin,
        SeriesJoin,
        ProductJoin,
        TableRelationJoin;

        public int value()
        {
            return ordinal();
        }

        public static JoinType valueOf(int value)
        {
            return values()[value];
        }
    }

    IDFTable getSrcTable();

    IDFTable getDestTable();

    EnforceType getEnforceType();

    JoinType getJoinType();

    List<IDFFieldLink> getFieldLinks();

    IDFFieldLink createFieldLink(IDFField srcField, IDFField destField, IDFFieldLink.LinkType linkType);
}
