package com.torvevia.rebean.wi;

/**
 * Represents every type a graph block can take.
 *
 *
 * @see Graph
 */
public abstract class GraphType extends BlockType
{
    /**
     * Tests whether a given sub-type represents a 3D format
     *
     * @return Is the sub-type a 3D format?
     */
    abstract public boolean is3D();
}
