package com.torvevia.rebean.wi.model.reportspec;

import java.util.List;

public class MapIdsResult {

    public static final List<IRSCell> cleanedcells = null; // TODO(fixed)

    public static final List<IRSSection> cleanedsections = null; // TODO(fixed)
}
