/*
 * A marker with an ID and a list of integer coordinates.
 */
package com.torvevia.rebean.wi.model.reportspec.visualization;

import java.util.List;

public interface IMarker {

    List<Integer> getCoordinates();

    String getID();
}
