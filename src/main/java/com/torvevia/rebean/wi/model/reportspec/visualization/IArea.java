/*
 * A property-bag owner with an ID and a list of child areas, which may nest.
 */
package com.torvevia.rebean.wi.model.reportspec.visualization;

import java.util.List;

import com.torvevia.rebean.common.model.props.IPropertyBagOwner;

public interface IArea extends IPropertyBagOwner {

    List<IArea> getAreas();

    String getID();
}
