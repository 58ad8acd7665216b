/*
 * A style that owns a property bag, inherits the style attribute keys and can set the horizontal
 * text alignment.
 */
package com.torvevia.rebean.wi.model.reportspec;

import com.torvevia.rebean.common.model.props.IPropertyBagOwner;

public interface IRSStyle extends IRSStyleAttributs, IReportSpecElement, IPropertyBagOwner {

    void setTextHorizontalAlignment(TextHAlign type);
}
