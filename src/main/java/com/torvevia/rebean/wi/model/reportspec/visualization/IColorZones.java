/*
 * A list of color zones, with a flag saying whether the zones are percentages.
 */
package com.torvevia.rebean.wi.model.reportspec.visualization;

import java.util.List;

public interface IColorZones {

    List<IColorZone> getColorZones();

    boolean isPercentage();

    void setColorZones(List<IColorZone> zones);

    void usePercentage(boolean zonesAsPercentage);
}
