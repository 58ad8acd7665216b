/*
 * A design element that pairs a list of alerter actions with a list of data alerter conditions.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;

public interface IAlerterItem extends IDesignElement {

    IList<IAlerterAction> getActionsList();

    IList<IDataAlerterCondition> getConditionsList();
}
