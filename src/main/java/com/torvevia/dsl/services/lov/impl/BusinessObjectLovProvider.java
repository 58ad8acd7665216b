/*
 * Gives access to one BusinessObject through its single getter.
 */
package com.torvevia.dsl.services.lov.impl;

import com.torvevia.mds.universe.business.BusinessObject;

public interface BusinessObjectLovProvider {

    BusinessObject getBusinessObject();
}
