/*
 * A data style that adds nothing to the property bag it owns.
 */
package com.torvevia.rebean.wi.model.reportspec.visualization;

import com.torvevia.rebean.common.model.props.IPropertyBagOwner;

public interface IDataStyle extends IPropertyBagOwner {
}
