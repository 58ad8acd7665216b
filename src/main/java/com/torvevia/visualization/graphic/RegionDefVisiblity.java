/*
 * Names the two visibilities a region definition can have: mandatory and not available.
 */
package com.torvevia.visualization.graphic;

public enum RegionDefVisiblity {
    MANDATORY, NOTAVAILABLE;
}
