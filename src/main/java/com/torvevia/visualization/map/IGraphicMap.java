/*
 * Declares a single query: how many entries the map holds.
 */
package com.torvevia.visualization.map;

public interface IGraphicMap {

    int size();
}
