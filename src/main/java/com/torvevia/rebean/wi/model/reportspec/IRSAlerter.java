/*
 * A named alerter with an int ID and a movable list of alerter items.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IRSAlerter extends IReportSpecElement {

    MovableList<IRSAlerterItem> getAlerterItems();

    int getID();


    String getName();
}
