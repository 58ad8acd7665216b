/*
 * Fifteen named change kinds, each a distinct instance created once when the class loads. The
 * class does not override equals, so two kinds match only when they are the same constant, and
 * callers compare them with ==.
 */
package com.jalrolor.reports.core;

public class ChangeKind {
    /**
     * REMOVE and REMOVED are separate instances and are never equal to each other.
     */
    public static final ChangeKind ASSIGNED = new ChangeKind();

    public static final ChangeKind CLEARED = new ChangeKind();

    public static final ChangeKind COMPILED = new ChangeKind();

    public static final ChangeKind DELETED = new ChangeKind();

    public static final ChangeKind FORMAT_CHANGED = new ChangeKind();

    public static final ChangeKind MODIFIED = new ChangeKind();

    public static final ChangeKind REFRESHED = new ChangeKind();

    public static final ChangeKind REMOVE = new ChangeKind();

    public static final ChangeKind REMOVED = new ChangeKind();

    public static final ChangeKind RENAMED = new ChangeKind();

    public static final ChangeKind REPLACED = new ChangeKind();

    public static final ChangeKind RUNNING_TOTAL_DELETED = new ChangeKind();

    public static final ChangeKind RUNNING_TOTAL_RESTORED = new ChangeKind();

    public static final ChangeKind SOURCE_CHANGED = new ChangeKind();

    public static final ChangeKind VALUE_CHANGED = new ChangeKind();

    public int getKind() {
        return 0;
    }
}
