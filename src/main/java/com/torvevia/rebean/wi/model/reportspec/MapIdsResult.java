package com.torvevia.rebean.wi.model.reportspec;

import java.util.List;

/**
 * The result of a mapping of the dictionary ids: the cells and sections whose content could not
 * be mapped and were cleaned.
 */
public class MapIdsResult
{
    public List<IRSCell> cleanedcells;

    public List<IRSSection> cleanedsections;
}
