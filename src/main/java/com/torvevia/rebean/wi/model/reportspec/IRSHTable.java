/*
 * A simple table type that adds two property keys, one for the frozen row number and one for the
 * frozen vertical header.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.common.model.props.PropertyDef;

public interface IRSHTable extends IRSSimpleTable {

    PropertyDef PROPERTY_FREEZE_ROW_NUMBER = new PropertyDef("IRSHTable/FreezeRowNumber");

    PropertyDef PROPERTY_FREEZE_VERTICAL_HEADER = new PropertyDef("IRSHTable/FreezeVerticalHeader");
}
