/*
 * A property-bearing axis that holds breaks, a list of alternate styles and an int id, and links
 * to a replaceable data axis.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;

public interface IAxis extends IProperties, IBreakContainer {

    IList<IAlternateStyle> getAlternateStyles();

    IDataAxis getDataAxis();

    int getId();

    void setDataAxis(IDataAxis dataAxis);
}
