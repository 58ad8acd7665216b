package com.torvevia.mds.services.helpers.olapbuilder;

/**
 * The names of the objects of OLAP universes.
 */
public class NameBuilder {

    private static final String MEASURES = "[Measures]";

    private NameBuilder() {
    }

    /**
     * @return whether the identifier names a measure: an object of the [Measures] dimension, in the
     *         MDX form [Measures].[name]
     */
    public static boolean isMeasure(String identifier) {
        return identifier != null && identifier.regionMatches(true, 0, MEASURES, 0, MEASURES.length());
    }
}
