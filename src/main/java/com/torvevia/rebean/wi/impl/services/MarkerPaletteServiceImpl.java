/*
 * Supplies chart markers. It offers the full list of standard visualization markers, each
 * converted to an IMarker with a string ID, a lookup by that ID, and four default palettes. Each
 * palette orders the same four shapes (square, diamond, five-point star, circle) differently. Both
 * lists are built on first use and cached in fields, so later calls return the same list objects.
 * The static getID gives every standard shape its ID, and the palette helpers assign the same
 * strings, so a palette's star marker and the predefined star marker share the ID Star5Symbol.
 */
package com.torvevia.rebean.wi.impl.services;

import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.MarkerImpl;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.MarkerPaletteImpl;
import com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization.VizTypeConverter;
import com.torvevia.rebean.wi.model.reportspec.visualization.IMarker;
import com.torvevia.rebean.wi.model.reportspec.visualization.IMarkerPalette;
import com.torvevia.rebean.wi.services.IMarkerPaletteService;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.visualization.graphic.VisuMarker;
import com.torvevia.visualization.graphic.VisuStandardMarker;

import java.util.ArrayList;
import java.util.List;

public class MarkerPaletteServiceImpl implements IMarkerPaletteService {

    /**
     * Stays null until getDefaultPalettes first runs, and holds four palettes from then on.
     */
    private List<IMarkerPalette> defaultPalettes;
    /**
     * Cache of converted standard markers. It stays null until getPredefinedMarkers first runs.
     */
    private List<IMarker> markers;

    /**
     * @see com.torvevia.rebean.wi.services.IMarkerPaletteService#getPredefinedMarker(String)
     */
    public IMarker getPredefinedMarker(String markerID) {
        // Both null and empty IDs are rejected before any search.
        Check.isNotNull(markerID, "markerID");
        Check.isNotEmpty(markerID, "markerID");

        // The first lookup fills the marker cache as a side effect.
        List<IMarker> defMarkers = getPredefinedMarkers();

        // A linear scan where the first equal ID wins. A marker whose ID is null never matches,
        // because markerID.equals(null) is false.
        for (IMarker marker : defMarkers) {
            if (markerID.equals(marker.getID())) {
                return marker;
            }
        }

        // An unknown ID gives null rather than an exception.
        return null;
    }

    /**
     * @see com.torvevia.rebean.wi.services.IMarkerPaletteService#getPredefinedMarkers()
     */
    public List<IMarker> getPredefinedMarkers() {
        if (markers == null) {
            List<VisuMarker> cvomMarkers = VisuMarker.ALL_STANDARD_MARKERS;
            markers = new ArrayList<IMarker>(cvomMarkers.size());
            MarkerImpl m;
            for (VisuMarker vm : cvomMarkers) {
                // The cast to MarkerImpl is what makes setID reachable. It relies on the converter
                // returning a MarkerImpl for a VisuMarker.
                m = (MarkerImpl) VizTypeConverter.convert(vm);
                // The shape content is cast to VisuStandardMarker and named through getID. For
                // example, the content of STANDARD_STAR5 gets "Star5Symbol", and content that no
                // branch matches leaves the marker with a null ID.
                m.setID(getID((VisuStandardMarker) vm.getMarkerContent()));
                markers.add(m);
            }
        }

        // The cached list itself is returned, so a caller that changes it changes what every later
        // call sees.
        return markers;
    }

    /**
     * @see com.torvevia.rebean.wi.services.IMarkerPaletteService#getDefaultPalettes()
     */
    public List<IMarkerPalette> getDefaultPalettes() {
        if (defaultPalettes == null) {
            // The capacity is only a sizing hint; four palettes are added below.
            defaultPalettes = new ArrayList<IMarkerPalette>(5);

            //First palette
            MarkerPaletteImpl pal1 = Core.create(MarkerPaletteImpl.class);
            // Across the four palettes, each of the four shapes comes first exactly once: square,
            // diamond, star, then circle.
            pal1.setID("default1");
            List<IMarker> markers1 = new ArrayList<IMarker>(4);
            // Each helper call runs its own conversion and sets its own ID for the palette entry.
            markers1.add(getSquareSymbol());
            markers1.add(getDiamondSymbol());
            markers1.add(getStar5Symbol());
            markers1.add(getCircleSymbol());
            pal1.setMarkers(markers1);
            defaultPalettes.add(pal1);

            //Second palette
            MarkerPaletteImpl pal2 = Core.create(MarkerPaletteImpl.class);
            pal2.setID("default2");
            List<IMarker> markers2 = new ArrayList<IMarker>(4);
            markers2.add(getDiamondSymbol());
            markers2.add(getCircleSymbol());
            markers2.add(getSquareSymbol());
            markers2.add(getStar5Symbol());
            pal2.setMarkers(markers2);
            defaultPalettes.add(pal2);

            //Third palette
            MarkerPaletteImpl pal3 = Core.create(MarkerPaletteImpl.class);
            pal3.setID("default3");
            List<IMarker> markers3 = new ArrayList<IMarker>(4);
            markers3.add(getStar5Symbol());
            markers3.add(getSquareSymbol());
            markers3.add(getCircleSymbol());
            markers3.add(getDiamondSymbol());
            pal3.setMarkers(markers3);
            defaultPalettes.add(pal3);

            //Fourth palette
            MarkerPaletteImpl pal4 = Core.create(MarkerPaletteImpl.class);
            pal4.setID("default4");
            List<IMarker> markers4 = new ArrayList<IMarker>(4);
            markers4.add(getCircleSymbol());
            markers4.add(getStar5Symbol());
            markers4.add(getDiamondSymbol());
            markers4.add(getSquareSymbol());
            pal4.setMarkers(markers4);
            defaultPalettes.add(pal4);
        }

        return defaultPalettes;
    }

    /**
     * The IDs set by these helpers match the strings getID returns for the same standard markers,
     * which keeps palette entries and predefined markers consistent.
     */
    private IMarker getSquareSymbol() {
        MarkerImpl m = (MarkerImpl) VizTypeConverter.convert(VisuMarker.STANDARD_SQUARE);
        m.setID("SquareSymbol");
        return m;
    }

    private IMarker getDiamondSymbol() {
        MarkerImpl m = (MarkerImpl) VizTypeConverter.convert(VisuMarker.STANDARD_DIAMOND);
        m.setID("DiamondSymbol");
        return m;
    }

    private IMarker getStar5Symbol() {
        MarkerImpl m = (MarkerImpl) VizTypeConverter.convert(VisuMarker.STANDARD_STAR5);
        m.setID("Star5Symbol");
        return m;
    }

    private IMarker getCircleSymbol() {
        MarkerImpl m = (MarkerImpl) VizTypeConverter.convert(VisuMarker.STANDARD_CIRCLE);
        m.setID("CircleSymbol");
        return m;
    }

    /**
     * Compares the given content with each standard marker's content using equals, in a fixed
     * order, and returns the ID of the first match. Fifteen shapes are named here. A null argument
     * throws NullPointerException at the first equals call. The method is static, so it needs no
     * service instance.
     */
    public static String getID(VisuStandardMarker marker) {
        if (marker.equals(VisuMarker.STANDARD_DIAMOND.getMarkerContent())) {
            return "DiamondSymbol";
        }
        else if (marker.equals(VisuMarker.STANDARD_CIRCLE.getMarkerContent())) {
            return "CircleSymbol";
        }
        else if (marker.equals(VisuMarker.STANDARD_SQUARE.getMarkerContent())) {
            return "SquareSymbol";
        }
        else if (marker.equals(VisuMarker.STANDARD_STAR5.getMarkerContent())) {
            return "Star5Symbol";
        }
        else if (marker.equals(VisuMarker.STANDARD_CROSS.getMarkerContent())) {
            return "CrossSymbol";
        }
        else if (marker.equals(VisuMarker.STANDARD_CROSS2.getMarkerContent())) {
            return "Cross2Symbol";
        }
        else if (marker.equals(VisuMarker.STANDARD_INVERTEDTRIANGLE.getMarkerContent())) {
            return "InvertedTriangleSymbol";
        }
        else if (marker.equals(VisuMarker.STANDARD_LEFTTRIANGLE.getMarkerContent())) {
            return "LeftTriangleSymbol";
        }
        else if (marker.equals(VisuMarker.STANDARD_RIGHTTRIANGLE.getMarkerContent())) {
            return "RightTriangleSymbol";
        }
        else if (marker.equals(VisuMarker.STANDARD_STAR3.getMarkerContent())) {
            return "Star3Symbol";
        }
        else if (marker.equals(VisuMarker.STANDARD_STAR4.getMarkerContent())) {
            return "Star4Symbol";
        }
        else if (marker.equals(VisuMarker.STANDARD_STAR6.getMarkerContent())) {
            return "Star6Symbol";
        }
        else if (marker.equals(VisuMarker.STANDARD_STAR7.getMarkerContent())) {
            return "Star7Symbol";
        }
        else if (marker.equals(VisuMarker.STANDARD_STAR8.getMarkerContent())) {
            return "Star8Symbol";
        }
        else if (marker.equals(VisuMarker.STANDARD_TRIANGLE.getMarkerContent())) {
            return "TriangleSymbol";
        }
        else {
            // Unrecognised content maps to null. A predefined marker built from such content then
            // carries a null ID, and getPredefinedMarker can never return it.
            return null;
        }
    }
}
