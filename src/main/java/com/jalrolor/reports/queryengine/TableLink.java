/*
 * Describes a link between two tables: its from and to tables, and its left and right sides, each
 * a table and a field. It also gives the link's join, link and enforcement kinds, join types and
 * operator. Every getter here returns null.
 */
package com.jalrolor.reports.queryengine;

public class TableLink {
    /**
     * One end of a link: a field of a table.
     */
    public static class Side {
        /**
         * Returns null, and getFieldName does the same, for every side.
         */
        public TableInfo getTableInfo() {
            return null;
        }

        public String getFieldName() {
            return null;
        }
    }

    public Object getEnforcedJoinType() {
        return null;
    }

    public JoinEnforcement getEnforcement() {
        return null;
    }

    public Table getFromTable() {
        return null;
    }

    public JoinKind getJoinKind() {
        return null;
    }

    public Object getJoinType() {
        return null;
    }

    public Side getLeftSide() {
        return null;
    }

    public LinkKind getLinkKind() {
        return null;
    }

    public Object getLinkOperator() {
        return null;
    }

    public Side getRightSide() {
        return null;
    }

    public Table getToTable() {
        return null;
    }
}
