/*
 * A simple table type that adds property keys for the frozen column number and the frozen
 * horizontal header.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.common.model.props.PropertyDef;

public interface IRSVTable extends IRSSimpleTable {

    PropertyDef PROPERTY_FREEZE_COLUMN_NUMBER = new PropertyDef("IRSVTable/FreezeColumnNumber");

    PropertyDef PROPERTY_FREEZE_HORIZONTAL_HEADER = new PropertyDef("IRSVTable/FreezeHorizontalHeader");
}
