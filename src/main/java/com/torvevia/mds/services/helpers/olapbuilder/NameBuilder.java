package com.torvevia.mds.services.helpers.olapbuilder;

public class NameBuilder {

    public static boolean isMeasure(String text) { return false; } // TODO(cond)
}
