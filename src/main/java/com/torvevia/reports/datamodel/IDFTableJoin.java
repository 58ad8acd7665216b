package com.torvevia.reports.datamodel;

import java.util.List;

public interface IDFTableJoin
{
    public class EnforceType
    {
        public static final IDFTableJoin.EnforceType EnforcedBoth = null;
        public static final IDFTableJoin.EnforceType EnforcedFrom = null;
        public static final IDFTableJoin.EnforceType EnforcedTo = null;
        public static final IDFTableJoin.EnforceType NotEnforced = null;
        public Object value() { return null; }
        public static IDFTableJoin.EnforceType valueOf(int value) { return null; }
    }
    public class JoinType
    {
        public static final IDFTableJoin.JoinType CrossJoin = null;
        public static final IDFTableJoin.JoinType FullOuterJoin = null;
        public static final IDFTableJoin.JoinType InnerJoin = null;
        public static final IDFTableJoin.JoinType LeftOuterJoin = null;
        public static final IDFTableJoin.JoinType ParalleleJoin = null;
        public static final IDFTableJoin.JoinType ProductJoin = null;
        public static final IDFTableJoin.JoinType RightOuterJoin = null;
        public static final IDFTableJoin.JoinType SeriesJoin = null;
        public static final IDFTableJoin.JoinType TableRelationJoin = null;
        public static final IDFTableJoin.JoinType UnionJoin = null;
        public Object value() { return null; }
        public static IDFTableJoin.JoinType valueOf(int value) { return null; }
    }
    Object getDestTable();
    EnforceType getEnforceType();
    List<IDFFieldLink> getFieldLinks();
    JoinType getJoinType();
    Object getSrcTable();
}
