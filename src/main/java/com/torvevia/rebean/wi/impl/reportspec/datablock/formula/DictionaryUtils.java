/*
 * Flattens the expressions of a semantic-layer Dictionary into plain lists. The public methods
 * collect data provider expressions from the dictionary's map, keyed by data provider id, and pass
 * each list to the private add overloads. Those overloads dispatch on the concrete expression
 * class and walk it depth first: each parent comes before its children. Dimensions, hierarchies
 * and measures bring their nested attributes or levels along, so callers get child expressions
 * without walking the tree themselves. Every call builds a new list, except for the empty result
 * of an unknown data provider id.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.formula;

import com.sap.sl.dictionary.AttributeExpression;
import com.sap.sl.dictionary.DPExpression;
import com.sap.sl.dictionary.Dictionary;
import com.sap.sl.dictionary.DictionaryExpression;
import com.sap.sl.dictionary.DimensionExpression;
import com.sap.sl.dictionary.HierarchyExpression;
import com.sap.sl.dictionary.LevelExpression;
import com.sap.sl.dictionary.MeasureExpression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DictionaryUtils
{
    /**
     * Data provider expressions come first, flattened with their children, then all variables,
     * then all links, so the list mixes DPExpression and non-DPExpression entries.
     */
    public static List<DictionaryExpression> getAllExpressions(Dictionary dict)
    {
        List<DictionaryExpression> list = new ArrayList<DictionaryExpression>();
        Map<String, List<DPExpression>> exprsmap = dict.getExpressions();
        
        for(Map.Entry<String, List<DPExpression>> entry :  exprsmap.entrySet())
        {
            DictionaryUtils.add(list, entry.getValue());
        }
        list.addAll(dict.getVariables());
        list.addAll(dict.getLinks());
        return list;
        
    }
    
    public static List<DPExpression> getDPExpressions(Dictionary dict)
    {
        List<DPExpression> list = new ArrayList<DPExpression>();
        Map<String, List<DPExpression>> exprsmap = dict.getExpressions();
        for(Map.Entry<String, List<DPExpression>> entry :  exprsmap.entrySet())
        {
            DictionaryUtils.add(list, entry.getValue());
        }
        return list;
    }   
    
    /**
     * An unknown data provider id gives the shared immutable empty list, so callers must not add
     * to that result; a known id gives a fresh mutable list.
     */
    public static List<DPExpression> getDPExpressions(Dictionary dict, String dpId)
    {
        List<DPExpression> exprs = dict.getExpressions().get(dpId);
        if(exprs == null)
        {
            return Collections.emptyList();
        }
        List<DPExpression> list = new ArrayList<DPExpression>();
        add(list, exprs);
        return list;
    }   
    
    /**
     * Entry point of the walk: each top-level expression is routed to the overload for its class,
     * and an expression that matches none of the five classes is left out of the result.
     */
    static private void add(List<? super DPExpression> list, List<DPExpression> exprs)
    {
        for(DPExpression expr : exprs)
        {
            if(expr instanceof AttributeExpression)
            {
                add(list, (AttributeExpression)expr);
            }
            else if(expr instanceof DimensionExpression)
            {
                add(list, (DimensionExpression)expr);
            }
            else if(expr instanceof HierarchyExpression)
            {
                add(list, (HierarchyExpression)expr);
            }
            else if(expr instanceof LevelExpression)
            {
                add(list, (LevelExpression)expr);
            }
            else if(expr instanceof MeasureExpression)
            {
                add(list, (MeasureExpression)expr);
            }
        }
    }
    static private void add(List<? super DPExpression> list, AttributeExpression aexpr)
    {
        list.add(aexpr);
    }
    /**
     * A dimension is added before its attributes, which come before its hierarchies and their
     * levels; a dimension D with attribute A and hierarchy H holding levels L1 and L2 yields D, A,
     * H, L1, L2.
     */
    static private void add(List<? super DPExpression> list, DimensionExpression dexpr)
    {
        list.add(dexpr);
        for(AttributeExpression aexpr : dexpr.getAttributes())
        {
            add(list, aexpr);
        }
        for(HierarchyExpression hexpr : dexpr.getHierarchies())
        {
            add(list, hexpr);
        }
    }
    /**
     * A hierarchy is added before its levels, in the order getLevels returns them.
     */
    static private void add(List<? super DPExpression> list, HierarchyExpression hexpr)
    {
        list.add(hexpr);
        for(LevelExpression lexpr : hexpr.getLevels())
        {
            add(list, lexpr);
        }
    }
    static private void add(List<? super DPExpression> list, LevelExpression lexpr)
    {
        list.add(lexpr);
    }
    /**
     * A measure is added first and then its attributes, so measure M with attribute A yields M, A.
     */
    static private void add(List<? super DPExpression> list, MeasureExpression mexpr)
    {
        list.add(mexpr);
        for(AttributeExpression aexpr : mexpr.getAttributes())
        {
            add(list, aexpr);
        }
    }
}
