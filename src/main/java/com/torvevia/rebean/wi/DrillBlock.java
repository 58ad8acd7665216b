/*
 * Declares a block's free dimensions, hierarchies and free details, and each getter declares
 * REException.
 */
package com.torvevia.rebean.wi;

public interface DrillBlock {
    public abstract DrillDimensions getFreeDimensions() throws REException;

    public abstract DrillHierarchies getHierarchies() throws REException;

    public abstract DrillDetails getFreeDetails() throws REException;
}
