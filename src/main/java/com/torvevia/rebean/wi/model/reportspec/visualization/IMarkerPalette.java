/*
 * A list of markers, read whole or by index, with its size, and replaceable as a list.
 */
package com.torvevia.rebean.wi.model.reportspec.visualization;

import java.util.List;

public interface IMarkerPalette {

    IMarker getMarker(int index);

    List<IMarker> getMarkers();

    int getSize();

    void setMarkers(List<IMarker> markers);
}
