/*
 * One item of an alerter: a movable list of conditions and a movable list of actions.
 */
package com.torvevia.rebean.wi.model.reportspec;

public interface IRSAlerterItem extends IReportSpecElement {

    MovableList<IRSAlerterAction> getActions();

    MovableList<IRSAlerterCondition> getConditions();
}
