/*
 * Names the two kinds of type a region definition can have: static and dynamic.
 */
package com.torvevia.visualization.graphic;

public enum RegionDefType {
    STATIC, DYNAMIC;
}
