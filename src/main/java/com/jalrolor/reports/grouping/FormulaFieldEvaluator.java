package com.jalrolor.reports.grouping;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.FormulaValueType;
import com.jalrolor.reports.C.V12Operand;
import com.jalrolor.reports.C.V12SelfEvaluatingField;
import com.jalrolor.reports.C.y;
import com.jalrolor.reports.C.yA;
import com.jalrolor.reports.F.EG;
import com.jalrolor.reports.F.IB;
import com.jalrolor.reports.F.XH;
import com.jalrolor.reports.F.YA;
import com.jalrolor.reports.F.YG;
import com.jalrolor.reports.F.bB;
import com.jalrolor.reports.F.V12Field;
import com.jalrolor.reports.F.vB;

/**
 * Evaluates fields and symbols against the nodes of a context. Fields that
 * are not found on the nodes are evaluated by the context itself.
 */
public abstract class FormulaFieldEvaluator extends YA implements EG {

    /**
     * The node indexes can be changed later through setIndexes. A value of -1 means that node is
     * not searched.
     */
    protected final FieldEvaluationContext context;
    protected int firstIndex, secondIndex;

    /**
     * Symbol table that answers from its own entries first and otherwise
     * falls back to the context's symbol table. Created lazily.
     */
    private OverrideTable overrides;

    private static class OverrideTable extends com.jalrolor.reports.C.V12SymbolTable {

        private com.jalrolor.reports.C.V12SymbolTable delegate;

        private OverrideTable(com.jalrolor.reports.C.V12SymbolTable delegate) {
            this.delegate = delegate;
        }

        public final FormulaValue getValue(com.jalrolor.reports.C.V12Symbol symbol) {
            // Presence of the key decides which table answers, not whether the stored value is
            // non-null.
            if (this.values.containsKey(symbol)) {
                return super.getValue(symbol);
            } else {
                return this.delegate.getValue(symbol);
            }
        }
        private void clearOverrides() {
            this.values.clear();
        }
    }

    /**
     * Creates a new FormulaFieldEvaluator. At least one of the indexes must not be -1.
     * @param context the context whose nodes are searched
     * @param firstIndex the index in this.context of the node that is searched first,
     *      or -1
     * @param secondIndex the index in this.context of the node that is searched second,
     *      or -1
     */
    protected FormulaFieldEvaluator(FieldEvaluationContext context, int firstIndex, int secondIndex) {
        // If both indexes were -1, findGroupValue would have no node to search and every report
        // field would yield null.
        com.jalrolor.reports.D.N.V12Assert.check(firstIndex != -1 || secondIndex != -1);
        com.jalrolor.reports.D.N.V12Assert.check(context != null);
        this.context = context;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public void setIndexes(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        // Entries made while the previous pair of nodes was current are dropped, so they no longer
        // shadow the delegate. The table object itself is kept.
        if (overrides != null) {
            overrides.clearOverrides();
        }
    }

    public CrystalValue evaluateField(V12Field field) throws XH {
        if (field == null) {
            return null;
        } else if (field instanceof V12SelfEvaluatingField) {
            return evaluateDirect(field);
        } else if (field instanceof com.jalrolor.reports.F._A) {
            return evaluateFromContext(field);
        } else if (field instanceof bB) {
            return evaluateReportField((bB) field);
        } else {
            return this.context.getEvaluator().evaluate(field);
        }
    }

    public CrystalValue evaluateSymbol(com.jalrolor.reports.F.B.I.L symbol) {
        return this.context.getEvaluator().evaluate(symbol);
    }

    /**
     * Looks up the field's value on the matching node, either of the first or of
     * the second index.
     */
    private CrystalValue evaluateReportField(bB field) throws XH {
        CrystalValue v = null;
        // Find the matching node
        ContextNode group = findGroupValue(field.м());
        if (group != null) {
            v = getNodeValue(group);
        }
        return v;
    }

    /**
     * Tells whether the object has to be evaluated by itself rather than by the context.
     */
    private static final boolean needsRunningLookup(vB formatObject) {
        if (formatObject instanceof YG) {
            YG area = (YG)formatObject;
            // Requires Թ().ĵ() and at least one of the four following flags.
            return (area.Թ().ĵ() && 
                (area.Ӑ() || area.Ӈ() ||
                area.Ҵ() || area.ө()));
        }
        return false;
    }

    /**
     * Evaluates the field by itself when needed, otherwise asks the context.
     */
    private CrystalValue evaluateDirect(V12Field field) throws XH {
        vB formatObject = (vB) field;
        CrystalValue v = null;
        // The field evaluates itself when its own Ӏ() is true or when needsRunningLookup asks for
        // it. All other V12SelfEvaluatingField fields go to the context.
        if (formatObject.Ӏ() || needsRunningLookup(formatObject)) {
            // The field evaluates itself with this evaluator
            try {
                // Passing this evaluator lets nested fields resolve against the same nodes.
                v = ((V12SelfEvaluatingField) field).evaluate(this);
            } catch (y ex) {
                // Wrapping in XH means callers handle a single exception type.
                throw new XH(ex);
            }
        } else {
            // Otherwise the context supplies the value
            v = this.context.getEvaluator().evaluate(field);
        }
        return v;
    }

    /**
     * Asks the context for the value of the field.
     */
    private CrystalValue evaluateFromContext(V12Field field) throws XH {
        return this.context.getEvaluator().evaluate(field);
    }

    /**
     * Finds the node that matches the field, searching from the node of the first
     * index and then from the node of the second index.
     */
    private ContextNode findGroupValue(V12Field field) {
        // Ask the first node
        ContextNode node = null;
        if (this.firstIndex != -1) {
            node = this.findMatchingNode((ContextNode)
                this.context.A(this.firstIndex, false), field);
        }
        // The first index wins. The second node is consulted only when the first search finds
        // nothing.
        if (node != null) {
            return node;
        }

        // A field that matches one of these entries is not looked up on the second node
        IB crossTabObject = context.Ã();
        for (int ii = 0, cc=crossTabObject.getNEntries(); ii < cc; ii++) {
            if (field == crossTabObject.getEntry(ii).getItem().getField()) {
                // Returning null here skips the second node, so evaluateReportField yields null
                // for this field.
                return null;
            }
        }

        // Ask the second node
        if (this.secondIndex != -1) {
            node = this.findMatchingNode((ContextNode)
                this.context.B(this.secondIndex, false), field);
        }

        return node;
    }

    /**
     * Returns the first node, starting from the given one and following C(), that matches the field.
     */
    private ContextNode findMatchingNode(ContextNode node, V12Field field) {
        ContextNode matchNode = null;
        while (matchNode == null && node != null) {
            // Fields are compared by identity, not by equals.
            if (field == node.A(this.context.Ã()).getItem().getField()) {
                matchNode = node;
            }
            node = (ContextNode) node.C();
        }
        return matchNode;
    }

    /**
     * @return the value of the node, or null if the node's F() is true.
     */
    private CrystalValue getNodeValue(ContextNode node) {
        CrystalValue v = null;
        // A node whose F() is true gives null rather than its getValue().
        if (!node.F()) {
            v = node.getValue();
        }
        return v;
    }

    public FormulaValue evaluate(V12Operand operand) throws yA {
        if (operand instanceof com.jalrolor.reports.F.B.I.L) {
            return (FormulaValue) evaluateSymbol((com.jalrolor.reports.F.B.I.L) operand);
        } else if (operand instanceof V12Field) {
            // check if we have a mismatched type
            if (((V12Field)operand).getFormulaValueType() == FormulaValueType.unknown) {
                // then we have an unknown value.
                com.jalrolor.reports.D.N.V12Assert.check(false);
                return null;
            } else {
                try {
                    // A null from evaluateField passes through this cast as null.
                    return (FormulaValue) evaluateField((V12Field) operand);
                } catch (XH ex) {
                    throw new yA(ex);
                }
            }
        } else {
            // any other operand is not expected here
            com.jalrolor.reports.D.N.V12Assert.check(false);
            return null;
        }
    }

    /**
     * Requests a fallback value.
     *
     * @param operand associated with value
     * @return always null
     * @throws yA if an evaluation error occurs
     */
    public FormulaValue evaluateFallback(V12Operand operand) throws yA {
        // we do not currently support fallback type value here
        return null;
    }

    /**
     * Requests an alternate value.
     *
     * @param operand associated with value
     * @return always null
     * @throws yA if an evaluation error occurs
     */
    public FormulaValue evaluateAlternate(V12Operand operand) throws yA {
        // we do not currently support alternate type value here
        return null;
    }

    /**
     * Returns the override symbol table for this evaluator, or null if the context has none to fall back to.
     */
    public com.jalrolor.reports.C.V12SymbolTable getOverrides() {
        // The table is created only once the context's getReport() and its getSymbolTable() are
        // both non-null. Until then every call returns null and tries again.
        if (this.overrides == null && 
            this.context.getReport() != null && 
            this.context.getReport().getSymbolTable() != null) 
        {
            com.jalrolor.reports.C.V12SymbolTable delegate = context.getReport().getSymbolTable();
            this.overrides = new OverrideTable(delegate);
        }
        return this.overrides;
    }

    /**
     * @return the report date and time from the context, or null
     */
    public DateTimeValue getReportDateTime() {
        // Returns null when the context has no getReport().
        return context.getReport() == null ? null : context.getReport().getReportDateTime();
    }
}
