/*
 * Names five shapes a region can have, from rectangles and polygons to sectors, rings and circles.
 */
package com.torvevia.visualization.graphic;

public enum RegionShape {
    RECTANGLE, POLYGON, SECTOR, RING, CIRCLE;
}
