/*
 * A property-bearing element that exposes its list of breaks; both axes and breaks extend it.
 */
package com.torvevia.rebean.wi.internal.rom;

import com.torvevia.rebean.common.model.IList;

public interface IBreakContainer extends IProperties {

    IList<IBreak> getBreaks();
}
