/*
 * Exposes a report's state: its RID, name, outline visibility and input-form XML, alongside its
 * string identifier.
 */
package com.torvevia.rebean.wi.model.viewing;

import com.torvevia.sdk.core.model.Identifiable;

public interface IReportState extends Identifiable<String> {

    public int getRID();

    public boolean isOutlineVisible();

    public String getName();

    public String getInputFormXML();
}
