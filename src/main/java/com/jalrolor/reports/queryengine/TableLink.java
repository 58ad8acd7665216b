package com.jalrolor.reports.queryengine;

public class TableLink {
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

    public Object getLeftSide() {
        return null;
    }

    public LinkKind getLinkKind() {
        return null;
    }

    public Object getLinkOperator() {
        return null;
    }

    public Object getRightSide() {
        return null;
    }

    public Table getToTable() {
        return null;
    }
}
