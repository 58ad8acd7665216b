package com.torvevia.rebean.wi.services;

import com.torvevia.rebean.wi.model.reportspec.visualization.IMarker;
import com.torvevia.rebean.wi.model.reportspec.visualization.IMarkerPalette;

import java.util.List;

/**
 * Access to the defined marker palettes
 */
public interface IMarkerPaletteService extends IRebeanService {
    /**
     * Get the list of predefined markers.
     * 
     * @return the list of supported markers.
     */
    List<IMarker> getPredefinedMarkers();

    /**
     * Get the detail of marker defined by its name
     * 
     * @param markerName The name of the marker
     * @return Return the marker who matched the given name.
     */
    IMarker getPredefinedMarker(String markerName);

    /**
     * Get the default palettes defined.
     * 
     * @return The list of default palettes defined.
     */
    List<IMarkerPalette> getDefaultPalettes();
}
