/*
 * A plain result holder returned by a session's mapIds. Every field is a public final collection
 * that starts empty, and callers read the fields directly, so an empty result means nothing was
 * left unresolved. The list fields name whole elements. The map fields key each element to the
 * property names or list indexes within it that failed.
 */
package com.torvevia.rebean.wi.internal.rom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a mapping of the dictionary ids left unresolved in a document, by kind of element: the
 * elements (and, for the keyed maps, the names or indexes within them) whose formulas could not be
 * mapped.
 */
public class UnresolvedMapIdsResult
{
    /**
     * Key is the element; the value holds the names of its properties whose formulas could not be
     * mapped.
     */
    public final Map<IProperties, List<String>> propertiesformulas = new HashMap<IProperties, List<String>>();

    public final List<IProperties> contentformulas = new ArrayList<IProperties>();

    public final List<IDataAlerterComplexCondition> alertercomplexcondkeys = new ArrayList<IDataAlerterComplexCondition>();

    public final List<IDataAlerterComplexCondition> alertercomplexcondkeyvalues = new ArrayList<IDataAlerterComplexCondition>();

    public final List<IDataAlerterSimpleCondition> alertersimpleconditionformulas = new ArrayList<IDataAlerterSimpleCondition>();

    public final List<IDataDrillFilter> drillfilterkeys = new ArrayList<IDataDrillFilter>();

    public final List<IDataFilterLeaf> filterleafkeys = new ArrayList<IDataFilterLeaf>();

    public final List<IDataAxis> axisindexexpressionformulas = new ArrayList<IDataAxis>();

    public final List<IDataAxis> expressionsmodifiedaxis = new ArrayList<IDataAxis>();

    /**
     * For each data axis, the indexes into its expressions list that could not be mapped. For
     * example, [0, 2] marks its first and third formulas.
     */
    public final Map<IDataAxis, List<Integer>> axisexpressionsformulas = new HashMap<IDataAxis, List<Integer>>();

    public final List<IDataSort> sortformulas = new ArrayList<IDataSort>();

    public final List<IDataBreak> breakformulas = new ArrayList<IDataBreak>();

    public final List<IDataEmptinessCondition> emptynessconditionformulas = new ArrayList<IDataEmptinessCondition>();

    public final List<IDataRanking> rankingformulas = new ArrayList<IDataRanking>();

    public final Map<IDataRanking, List<Integer>> rankingexplicitconditionformulas = new HashMap<IDataRanking, List<Integer>>();
}
