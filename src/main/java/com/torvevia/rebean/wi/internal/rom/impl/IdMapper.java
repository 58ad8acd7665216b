/*
 * Walks a design element tree once and rewrites the object ids named in formulas, property
 * contents and filter or alerter keys. map visits each element, maps the formulas of properties
 * elements, then lets mapData pick one branch by type. Every branch goes through mapFormula, or
 * resolves and mapKey, and whatever cannot be mapped is left untouched and recorded in the shared
 * result that map returns. Extension elements go to the given handler with this object as
 * delegate, so the handler calls back handleFormula for their formulas.
 */
package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.wi.internal.rom.BasicVisitorHandler;
import com.torvevia.rebean.wi.internal.rom.Content;
import com.torvevia.rebean.wi.internal.rom.IDataAlerterComplexCondition;
import com.torvevia.rebean.wi.internal.rom.IDataAlerterSimpleCondition;
import com.torvevia.rebean.wi.internal.rom.IDataAxis;
import com.torvevia.rebean.wi.internal.rom.IDataBreak;
import com.torvevia.rebean.wi.internal.rom.IDataDrillFilter;
import com.torvevia.rebean.wi.internal.rom.IDataEmptinessCondition;
import com.torvevia.rebean.wi.internal.rom.IDataFilterLeaf;
import com.torvevia.rebean.wi.internal.rom.IDataRanking;
import com.torvevia.rebean.wi.internal.rom.IDataSort;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IFormula;
import com.torvevia.rebean.wi.internal.rom.IFormulaToken;
import com.torvevia.rebean.wi.internal.rom.IObjectIdentifier;
import com.torvevia.rebean.wi.internal.rom.IObjectToken;
import com.torvevia.rebean.wi.internal.rom.IPropertyDef;
import com.torvevia.rebean.wi.internal.rom.IPropertyValue;
import com.torvevia.rebean.wi.internal.rom.IXElement;
import com.torvevia.rebean.wi.internal.rom.IXElementMapIdsHandler;
import com.torvevia.rebean.wi.internal.rom.UnresolvedMapIdsResult;
import com.torvevia.rebean.wi.internal.rom.VisitorWithHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Maps the object ids that the formulas and keys of a document name: an id that the mapping names is renamed to the
 * id it maps to; one that it maps to null cannot be mapped, and the place that names it is reported, unchanged, for the
 * caller to clean; other ids are left as they are.
 */
class IdMapper implements IXElementMapIdsHandler.IMapIdsDelegate {

    private final Map<String, String> mapping;

    private final IXElementMapIdsHandler handler;

    /**
     * Filled across every call of map on this instance; a second call adds to the same result.
     */
    private final UnresolvedMapIdsResult result = new UnresolvedMapIdsResult();

    IdMapper(Map<String, String> mapping, IXElementMapIdsHandler handler) {
        this.mapping = mapping;
        this.handler = handler;
    }

    UnresolvedMapIdsResult map(IDesignElement root) {
        root.accept(new VisitorWithHandler(new BasicVisitorHandler() {
            @Override
            public void handle(IDesignElement element) {
                // A Properties element is also passed on to mapData below, so both its property
                // formulas and its data parts are mapped.
                if (element instanceof Properties) {
                    mapProperties((Properties) element);
                }
                mapData(element);
            }
        }));
        return result;
    }

    /**
     * @return the formula itself when no object of it is renamed, a new formula with the renamed objects, or null when
     *         an object of it cannot be mapped
     */
    public IFormula handleFormula(IFormula formula, IXElement element) {
        return mapFormula(formula);
    }

    /**
     * With mapping x to y, tokens ox, f12, l3 become a new formula of oy, f12, l3; with x to null
     * the method returns null at that token and builds nothing. A null formula also gives null, so
     * callers tell the two apart by checking the original against null.
     */
    private IFormula mapFormula(IFormula formula) {
        if (formula == null) {
            return null;
        }
        boolean renamed = false;
        List<IFormulaToken> tokens = new ArrayList<IFormulaToken>();
        for (IFormulaToken token : formula.getTokens()) {
            // Only object tokens are renamed; a literal or function token whose value equals a
            // mapped id stays as it is.
            if (token instanceof IObjectToken && mapping.containsKey(token.getValue())) {
                String id = mapping.get(token.getValue());
                if (id == null) {
                    return null;
                }
                // With a session, the identifier comes from its ExpressionManager, so the new
                // token shares the one cached identifier for that id; a formula outside any
                // session gets a fresh one.
                DocumentSession session = (DocumentSession) formula.getSession();
                tokens.add(new ObjectToken(token.getTokenType(), session == null ? new ObjectIdentifier(id)
                        : ((ExpressionManager) session.getExpressionManager()).getObjectIdentifier(id)));
                renamed = true;
            } else {
                tokens.add(token);
            }
        }
        // Returning the same instance when nothing was renamed lets callers detect a change by
        // identity and skip the setter.
        return renamed ? new Formula((DocumentSession) formula.getSession(), tokens) : formula;
    }

    /**
     * @return false when the key names an id that cannot be mapped
     */
    private boolean resolves(IObjectIdentifier key) {
        // Only an id present in the mapping with a null target fails; a null key or an id absent
        // from the mapping passes.
        return key == null || !mapping.containsKey(key.getObjectValue()) || mapping.get(key.getObjectValue()) != null;
    }

    private IObjectIdentifier mapKey(IObjectIdentifier key) {
        // Builds a fresh identifier rather than the session's cached one; for an id mapped to null
        // it would wrap null, so each caller checks resolves first.
        return key != null && mapping.containsKey(key.getObjectValue()) ? new ObjectIdentifier(mapping.get(key.getObjectValue())) : key;
    }

    private void mapProperties(Properties element) {
        for (IPropertyDef def : element.getLocalPropertiesDefs()) {
            IPropertyValue value = element.getLocalProperty(def);
            // On failure the element is recorded in contentformulas once per such property and its
            // value is left as it was.
            if (value.getValue() instanceof Content && ((Content) value.getValue()).getExpression() != null) {
                IFormula formula = ((Content) value.getValue()).getExpression();
                IFormula mapped = mapFormula(formula);
                if (mapped == null) {
                    result.contentformulas.add(element);
                } else if (mapped != formula) {
                    // Keeps the property's expression; the value is read again so the step below
                    // sees the new Content and does not put the old one back when it sets a mapped
                    // expression.
                    element.setProperty(def, new Content(mapped), value.getExpression());
                    value = element.getLocalProperty(def);
                }
            }
            // Failing property expressions are recorded by property name, one list per element,
            // e.g. two failing properties give the element a list of both names.
            if (value.getExpression() != null) {
                IFormula mapped = mapFormula(value.getExpression());
                if (mapped == null) {
                    List<String> names = result.propertiesformulas.get(element);
                    if (names == null) {
                        names = new ArrayList<String>();
                        result.propertiesformulas.put(element, names);
                    }
                    names.add(def.getName());
                } else if (mapped != value.getExpression()) {
                    element.setProperty(def, value.getValue(), mapped);
                }
            }
        }
    }

    /**
     * Each element takes only the first branch its type matches, so the order of these tests
     * decides which mapping applies to an element of several types.
     */
    private void mapData(IDesignElement element) {
        if (element instanceof IDataAlerterComplexCondition) {
            IDataAlerterComplexCondition condition = (IDataAlerterComplexCondition) element;
            // When the key fails, the condition is recorded only under keys and the key value is
            // not checked; both keys are renamed together only when both resolve, so a condition
            // is never left half mapped.
            if (!resolves(condition.getKey())) {
                result.alertercomplexcondkeys.add(condition);
            } else if (!resolves(condition.getKeyValue())) {
                result.alertercomplexcondkeyvalues.add(condition);
            } else {
                condition.setKey(mapKey(condition.getKey()));
                condition.setKeyValue(mapKey(condition.getKeyValue()));
            }
        } else if (element instanceof IDataAlerterSimpleCondition) {
            IDataAlerterSimpleCondition condition = (IDataAlerterSimpleCondition) element;
            IFormula mapped = mapFormula(condition.getExpression());
            // A null result from a null expression means there was nothing to map; it then equals
            // the expression and no setter runs.
            if (mapped == null && condition.getExpression() != null) {
                result.alertersimpleconditionformulas.add(condition);
            } else if (mapped != condition.getExpression()) {
                condition.setExpression(mapped);
            }
        } else if (element instanceof IDataDrillFilter) {
            IDataDrillFilter filter = (IDataDrillFilter) element;
            if (!resolves(filter.getKey())) {
                result.drillfilterkeys.add(filter);
            } else {
                filter.setKey(mapKey(filter.getKey()));
            }
        } else if (element instanceof IDataFilterLeaf) {
            IDataFilterLeaf filter = (IDataFilterLeaf) element;
            if (!resolves(filter.getKey())) {
                result.filterleafkeys.add(filter);
            } else {
                filter.setKey(mapKey(filter.getKey()));
            }
        } else if (element instanceof IDataAxis) {
            mapAxis((IDataAxis) element);
        } else if (element instanceof IDataSort) {
            IDataSort sort = (IDataSort) element;
            IFormula mapped = mapFormula(sort.getExpression());
            if (mapped == null && sort.getExpression() != null) {
                result.sortformulas.add(sort);
            } else if (mapped != sort.getExpression()) {
                sort.setExpression(mapped);
            }
        } else if (element instanceof IDataBreak) {
            IDataBreak dataBreak = (IDataBreak) element;
            IFormula mapped = mapFormula(dataBreak.getExpression());
            if (mapped == null && dataBreak.getExpression() != null) {
                result.breakformulas.add(dataBreak);
            } else if (mapped != dataBreak.getExpression()) {
                dataBreak.setExpression(mapped);
            }
        } else if (element instanceof IDataEmptinessCondition) {
            IDataEmptinessCondition condition = (IDataEmptinessCondition) element;
            IFormula mapped = mapFormula(condition.getExpression());
            if (mapped == null && condition.getExpression() != null) {
                result.emptynessconditionformulas.add(condition);
            } else if (mapped != condition.getExpression()) {
                condition.setExpression(mapped);
            }
        } else if (element instanceof IDataRanking) {
            mapRanking((IDataRanking) element);
        } else if (element instanceof IXElement && handler != null) {
            handler.accept((IXElement) element, this);
        }
    }

    private void mapAxis(IDataAxis axis) {
        IFormula index = axis.getIndexExpression();
        IFormula mappedIndex = mapFormula(index);
        if (mappedIndex == null && index != null) {
            result.axisindexexpressionformulas.add(axis);
        } else if (mappedIndex != index) {
            axis.setIndexExpression(mappedIndex);
        }
        List<Integer> unresolved = new ArrayList<Integer>();
        boolean modified = false;
        // Expressions are mapped in place by position: with expressions ox and oz and mapping x to
        // y, z to null, position 0 is replaced and the axis is recorded both with [1] as
        // unresolved and as modified.
        for (int i = 0; i < axis.getExpressionsList().size(); i++) {
            IFormula formula = axis.getExpressionsList().get(i);
            IFormula mapped = mapFormula(formula);
            if (mapped == null && formula != null) {
                unresolved.add(i);
            } else if (mapped != formula) {
                axis.getExpressionsList().set(i, mapped);
                modified = true;
            }
        }
        if (!unresolved.isEmpty()) {
            result.axisexpressionsformulas.put(axis, unresolved);
        }
        if (modified) {
            result.expressionsmodifiedaxis.add(axis);
        }
        // The handler sees every axis after its expressions are mapped, whether anything changed
        // or failed.
        if (handler != null) {
            handler.accept(axis);
        }
    }

    private void mapRanking(IDataRanking ranking) {
        IFormula mapped = mapFormula(ranking.getExpression());
        if (mapped == null && ranking.getExpression() != null) {
            result.rankingformulas.add(ranking);
        } else if (mapped != ranking.getExpression()) {
            ranking.setExpression(mapped);
        }
        List<Integer> unresolved = new ArrayList<Integer>();
        // Failing context positions are collected as for axes, but rankings record no modified
        // flag.
        for (int i = 0; i < ranking.getExplicitContext().size(); i++) {
            IFormula formula = ranking.getExplicitContext().get(i);
            IFormula context = mapFormula(formula);
            if (context == null && formula != null) {
                unresolved.add(i);
            } else if (context != formula) {
                ranking.getExplicitContext().set(i, context);
            }
        }
        if (!unresolved.isEmpty()) {
            result.rankingexplicitconditionformulas.put(ranking, unresolved);
        }
    }
}
