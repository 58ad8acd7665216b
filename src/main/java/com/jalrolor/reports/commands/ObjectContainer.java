package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.Rectangle2;

/**
 * What holds report objects directly: a section, or a crosstab object for the objects inside it.
 */
public interface ObjectContainer
{
    /**
     * Owns a list of report objects.
     */
    public static interface ObjectOwner
    {
    }

    boolean isHidden();

    /**
     * The container's name: a section's name, or the crosstab object's.
     */
    String getName();

    /**
     * Moves and sizes a field object held by this container.
     */
    void setObjectBounds(FieldObject4 fieldObject4, Rectangle2 rectangle2);
}
