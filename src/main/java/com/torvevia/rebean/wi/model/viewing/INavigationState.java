/*
 * Exposes the identifier of the report currently selected during navigation.
 */
package com.torvevia.rebean.wi.model.viewing;

public interface INavigationState {

    public String getSelectedReportID();

}
