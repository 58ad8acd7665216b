package com.torvevia.mds.services.helpers.olapbuilder;

/**
 * Plain stand-in for the multidimensional (OLAP) services, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class NameBuilder {

    public static boolean isMeasure(String text) { return false; }
}
