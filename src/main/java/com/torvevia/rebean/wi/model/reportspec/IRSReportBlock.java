/*
 * A table with a body element and settable flags that freeze the horizontal and vertical headers.
 * Three property keys cover the alternate style: whether it is enabled, its frequency and its
 * background color.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.common.model.props.PropertyDef;

public interface IRSReportBlock extends IRSTable {

    IRSReportElement getBody();

    boolean isFreezeHorizontalHeader();

    boolean isFreezeVerticalHeader();

    void setFreezeHorizontalHeader(boolean isFreezed);

    void setFreezeVerticalHeader(boolean isFreezed);

    PropertyDef PROPERTY_ALTERNATE_STYLE_BACKGROUND_COLOR = new PropertyDef("IRSReportBlock/AlternateStyleBackgroundColor");

    PropertyDef PROPERTY_ALTERNATE_STYLE_FREQUENCY = new PropertyDef("IRSReportBlock/AlternateStyleFrequency");

    PropertyDef PROPERTY_ENABLE_ALTERNATE_STYLE = new PropertyDef("IRSReportBlock/EnableAlternateStyle");
}
