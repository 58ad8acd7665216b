package com.torvevia.rebean.wi.internal.rom;

public class UnresolvedMapIdsResult {

    public static final Object alertercomplexcondkeys = null; // TODO(?)

    public static final Object alertercomplexcondkeyvalues = null; // TODO(?)

    public static final Object alertersimpleconditionformulas = null; // TODO(?)

    public static final Object axisexpressionsformulas = null; // TODO(?)

    public static final Object axisindexexpressionformulas = null; // TODO(?)

    public static final Object breakformulas = null; // TODO(?)

    public static final Object contentformulas = null; // TODO(?)

    public static final Object drillfilterkeys = null; // TODO(?)

    public static final Object emptynessconditionformulas = null; // TODO(?)

    public static final Object expressionsmodifiedaxis = null; // TODO(?)

    public static final Object filterleafkeys = null; // TODO(?)

    public static final Object propertiesformulas = null; // TODO(?)

    public static final Object rankingexplicitconditionformulas = null; // TODO(?)

    public static final Object rankingformulas = null; // TODO(?)

    public static final Object sortformulas = null; // TODO(?)
}
