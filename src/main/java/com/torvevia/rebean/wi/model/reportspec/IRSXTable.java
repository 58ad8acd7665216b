/*
 * A report block with legacy info that can be read or removed, plus a key for the frozen vertical
 * header.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.common.model.props.PropertyDef;

public interface IRSXTable extends IRSReportBlock {

    XTableLegacyInfo getLegacyInfo();

    void removeLegacyInfo();

    PropertyDef PROPERTY_FREEZE_VERTICAL_HEADER = new PropertyDef("IRSXTable/FreezeVerticalHeader");
}
