package com.torvevia.rebean.wi.model.viewing;

import com.torvevia.sdk.core.model.Identifiable;

/**
 * A report, identified by an Integer through getID, with a display name.
 */
public interface IReport extends Identifiable<Integer> {
    /**
     * Returns report name.
     * @return the report name.
     */
    public String getName();

}
