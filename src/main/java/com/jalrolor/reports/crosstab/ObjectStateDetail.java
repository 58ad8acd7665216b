package com.jalrolor.reports.crosstab;

import com.jalrolor.reports.commands.ObjectState;

/**
 * The state an object was saved in and whether it was linked.
 */
public class ObjectStateDetail {
    private final ObjectState objectState;
    private final boolean linked;

    public ObjectStateDetail(ObjectState objectState, boolean linked) {
        this.objectState = objectState;
        this.linked = linked;
    }

    public ObjectState getObjectState() {
        return this.objectState;
    }

    public boolean isLinked() {
        return this.linked;
    }
}
