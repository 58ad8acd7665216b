/*
 * Supplies a host object, a context node, and three untyped lists of items, names and references
 * to whoever implements or reads it.
 */
package com.jalrolor.reports.commands;

import java.util.ArrayList;

public interface FieldContext {
    public ReportObject2 getHost();

    public ReportNode getContext();

    public ArrayList getItems();

    public ArrayList getNames();

    public ArrayList getReferences();
}
