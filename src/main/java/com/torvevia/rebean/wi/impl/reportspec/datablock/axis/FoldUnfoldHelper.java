/*
 * Keeps the fold state of an axis or break and its fold exceptions, the data paths whose fold
 * state is the opposite of the container default. Exceptions live under the "fold-exclude-list"
 * property as one shared key list plus one value row per exception, each row holding one value per
 * key in key order. The keys are dictionary IDs gathered by climbing from the container through
 * enclosing breaks, axes and blocks up to the document. The methods that read or edit rows
 * normalize first, so rows stored under an older key layout are projected onto the current keys or
 * dropped.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.axis;

import com.torvevia.rebean.wi.impl.reportspec.RSManager;
import com.torvevia.rebean.wi.internal.rom.IAxis;
import com.torvevia.rebean.wi.internal.rom.IBreak;
import com.torvevia.rebean.wi.internal.rom.IBreakContainer;
import com.torvevia.rebean.wi.internal.rom.IDesignElement;
import com.torvevia.rebean.wi.internal.rom.IDocument;
import com.torvevia.rebean.wi.internal.rom.IDynamicBlock;
import com.torvevia.rebean.wi.internal.rom.IFoldExceptions;
import com.torvevia.rebean.wi.internal.rom.ISection;
import com.torvevia.rebean.wi.model.expression.IFormulaExpression;
import com.torvevia.rebean.wi.model.reportspec.DataPathPair;
import com.torvevia.sdk.core.contract.Check;
import com.sap.sl.dictionary.DictionaryExpression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FoldUnfoldHelper {
    public static boolean isFold(IBreakContainer element) {
        // The "fold" property value is unboxed from a Boolean, so it must hold one; the result is
        // the default state that exceptions are measured against.
        return (Boolean)element.getPropertyByName("fold").getValue();
    }

    public static void setFold(IBreakContainer element, boolean fold) {
        // An unchanged state returns early and keeps the exceptions; a real change clears them,
        // because each row means "opposite of the default" and would otherwise flip its meaning.
        if (isFold(element) == fold) {
            return;
        }

        element.setPropertyByName("fold", fold);
        clearExceptionList(element);
    }

    /**
     * Drops all exceptions when keys or rows are empty or when any current key has no stored
     * column; when the key counts differ, it rebuilds every row on the current keys. Matching
     * counts leave the stored lists as they are.
     */
    public static void normalizeExceptionList(IBreakContainer element) {
        IFoldExceptions exceptions = (IFoldExceptions)element.getPropertyByName("fold-exclude-list").getValue();

        List<String> exceptionkeys = exceptions.getKeys();
        List<List<String>> exceptionvalues = exceptions.getValues();
        if (exceptionkeys.isEmpty() || exceptionvalues.isEmpty()) {
            clearExceptionList(element);
            return;
        }
        List<String> globalkeys = checkGlobalKeys(element, exceptionkeys);

        if (globalkeys == null) {
            clearExceptionList(element);
        } else if (globalkeys.size() != exceptionkeys.size()) {
            // Example: stored keys [A, B, C] with rows [a1, b1, c1] and [a1, b2, c1], current keys
            // [A, C]; each row keeps the A and C columns in current-key order, giving [a1, c1]
            // twice, and removeDuplicated leaves one.
            int nkeys = globalkeys.size();
            List<String> newexkeys = globalkeys;
            List<List<String>> newexvalues = new ArrayList();


            int nvalues = exceptionvalues.size();
            for (int i=0;i<nvalues;i++) {
                newexvalues.add(new ArrayList(nkeys));
            }

            for (String key : newexkeys) {
                // checkGlobalKeys has already ensured every current key is stored, so indexOf
                // finds it.
                int index = exceptionkeys.indexOf(key);
                for (int i=0;i<nvalues;i++) {
                    newexvalues.get(i).add(exceptionvalues.get(i).get(index));
                }
            }

            // Dropping columns can make distinct rows equal, so duplicates are removed after
            // projection.
            removeDuplicated(newexvalues);

            // The rebuilt lists are copied into the lists owned by the exceptions object, which is
            // then stored back under the same property.
            exceptionkeys.clear();
            exceptionkeys.addAll(newexkeys);
            exceptionvalues.clear();
            exceptionvalues.addAll(newexvalues);
            element.setPropertyByName("fold-exclude-list", exceptions);
        }
    }

    private static void removeDuplicated(List<List<String>> valueslist) {
        int n = valueslist.size();
        // Work backward to avoid compact or order problems
        for (int i=n-1;i>0;i--) {
            List<String> values = valueslist.get(i);
            int index = getPathIndex(valueslist, values);
            // getPathIndex returns the first equal row, so an index below i marks row i as a later
            // copy; row 0 is never visited because it cannot be one.
            if (index != i) {
                // In case of duplicate remove one
                valueslist.remove(i);
            }
        }
    }

    /**
     * Returns the current global keys, or null when keys is non-null and lacks any of them; extra
     * stored keys do not lead to null.
     */
    private static List<String> checkGlobalKeys(IBreakContainer element, List<String> keys) {
        List<String> globalkeys = getGlobalKeys(element);
        if (keys != null) {
            for (String key : globalkeys) {
                if (!keys.contains(key)) {
                    // We have a key that is not described in the key list
                    // We have to clean the exception key list
                    return null;
                }
            }
        }
        return globalkeys;
    }

    public static void foldDataPath(IBreakContainer element, boolean fold, List<DataPathPair> datapath) {
        Check.isNotNull(datapath, "datapath");
        // XOR is true when the requested state differs from the default, making the path an
        // exception: a folded container (true) asked to unfold a path (false) gives true and adds
        // it, while asking to fold it removes any matching row.
        if (isFold(element) ^ fold) {
            addException(element, datapath);
        } else {
            removeException(element, datapath);
        }
    }

    public static void removeException(IBreakContainer element, List<DataPathPair> datapath) {
        normalizeExceptionList(element);
        IFoldExceptions exceptions = (IFoldExceptions)element.getPropertyByName("fold-exclude-list").getValue();

        // With no stored keys there can be no rows to remove. The row built from datapath follows
        // the stored key order and throws IllegalArgumentException if the path lacks a value for
        // any key.
        if (!exceptions.getKeys().isEmpty()) {
            List<String> newvalues = getValueListByKeys(exceptions.getKeys(), datapath);
            List<List<String>> valueslist = exceptions.getValues();
            int index = getPathIndex(valueslist, newvalues);
            if (index >=0) {
                valueslist.remove(index);
                // When the last row goes, the whole property is removed rather than left with keys
                // and no rows.
                if (valueslist.isEmpty()) {
                    clearExceptionList(element);
                } else {
                    element.setPropertyByName("fold-exclude-list", exceptions);
                }
            }
        }
    }

    private static void addException(IBreakContainer element, List<DataPathPair> datapath) {
        normalizeExceptionList(element);
        IFoldExceptions exceptions = (IFoldExceptions)element.getPropertyByName("fold-exclude-list").getValue();
        List<String> keys = exceptions.getKeys();
        // The first exception fixes the key list: it is filled in place with the current global
        // keys before the row is built from them.
        if (keys.isEmpty()) {
            List<String> globalkeys = getGlobalKeys(element);

            keys.addAll(globalkeys);
            List<String> newvalues = getValueListByKeys(keys, datapath);
            exceptions.getValues().add(newvalues);

            element.setPropertyByName("fold-exclude-list", exceptions);
        } else {
            // Check if already here
            List<String> newvalues = getValueListByKeys(exceptions.getKeys(), datapath);

            List<List<String>> valueslist = exceptions.getValues();

            int index = getPathIndex(valueslist, newvalues);
            // A row equal to an existing one is not added, so each path is stored once.
            if (index < 0) {
                valueslist.add(newvalues);
                element.setPropertyByName("fold-exclude-list", exceptions);
            }
        }
    }

    /**
     * Compares only the first values.size() entries of each row, so rows must be at least that
     * long; returns the index of the first match or -1.
     */
    private static int getPathIndex(List<List<String>> valueslist, List<String> values) {
        int n = values.size();
        int j = 0;
        for (List<String> vs : valueslist) {
            boolean found = true;
            for (int i=0;i<n;i++) {
                if (!vs.get(i).equals(values.get(i))) {
                    found = false;
                    break;
                }
            }
            if (found) {
                return j;
            }
            j++;
        }

        return -1;
    }

    private static List<String> getValueListByKeys(List<String> keys, List<DataPathPair> datapath) {
        List<String> values = new ArrayList(keys.size());

        for (String key : keys) {
            String value = getValue(key, datapath);
            // A key absent from the path, or paired with a null value, raises
            // IllegalArgumentException; when the path repeats a key, getValue takes the first
            // pair.
            if (value == null) {
                throw new IllegalArgumentException("Can't find value in given data path for key: \"" + key + "\"");
            }

            values.add(value);
        }
        return values;
    }

    private static String getValue(String key, List<DataPathPair> datapath) {
        for (DataPathPair pair : datapath) {
            if (key.equals(pair.getKey())) {
                return pair.getValue();
            }
        }

        return null;
    }

    /**
     * Pairs stored key i with entry i of each row to rebuild one data path per exception, and
     * returns read-only lists.
     */
    public static List<List<DataPathPair>> getExceptionList(IBreakContainer element) {
        normalizeExceptionList(element);

        IFoldExceptions exceptions = (IFoldExceptions)element.getPropertyByName("fold-exclude-list").getValue();

        List<String> keylist = exceptions.getKeys();
        int n = keylist.size();

        List<List<String>> valueslist = exceptions.getValues();
        List<List<DataPathPair>> list = new ArrayList(exceptions.getValues().size());
        for (List<String> values : valueslist) {
            List<DataPathPair> path = new ArrayList(n);
            for (int i=0;i<n;i++) {
                DataPathPair pair = new DataPathPair(keylist.get(i), values.get(i));
                path.add(pair);
            }
            list.add(Collections.unmodifiableList(path));
        }

        return Collections.unmodifiableList(list);
    }

    public static void clearExceptionList(IBreakContainer element) {
        IFoldExceptions exceptions = (IFoldExceptions)element.getPropertyByName("fold-exclude-list").getValue();

        // Check if we really have to unset it (no one likes to do useless job)
        if (!exceptions.getKeys().isEmpty() || !exceptions.getValues().isEmpty()) {
            element.removePropertyByName("fold-exclude-list");
        }
    }

    /**
     * @return the list of rsdim that composed the global key of the given break container
     */
    private static List<String> getGlobalKeys(IBreakContainer element) {
        List<IBreakContainer> bcs = new ArrayList();
        Object o;
        // Breaks are collected innermost first while climbing to the nearest axis; when the
        // element is itself an axis, none are. A null parent means the element is detached and
        // raises UnsupportedOperationException.
        for (o = element; !(o instanceof IAxis); o = ((IDesignElement)o).getParentElement()) {
            if (o == null) {
                throw new UnsupportedOperationException("Can't check fold/unfold exceptions when the RS element is not attached to a document.");
            }
            if (o instanceof IBreak) {
                bcs.add((IBreak)o);
            }
        }
        IAxis firstaxis = (IAxis)o;

        // The axis parent must be a dynamic block; this axis's own expressions become keys only
        // when that block is a section.
        IDynamicBlock block = (IDynamicBlock)firstaxis.getParentElement();
        if (block instanceof ISection) {
            bcs.add(firstaxis);
        }


        // Add parent sections
        for (IDesignElement e = block.getParentElement(); !(e instanceof IDocument); e = e.getParentElement()) {
            if (e == null) {
                throw new UnsupportedOperationException("Can't check fold/unfold exceptions when the RS element is not attached to a document.");
            }
            // Each enclosing dynamic block contributes all of its axes, in index order.
            if (e instanceof IDynamicBlock) {
                IDynamicBlock b = (IDynamicBlock)e;
                int n = b.countAxis();
                for (int i=0;i<n;i++) {
                    bcs.add(((IDynamicBlock)e).getAxis(i));
                }
            }
        }

        return cumulateDims(bcs);
    }

    /**
     * Reads the containers backwards so keys run from the outermost to the innermost break. A
     * break yields the ID of its single dictionary expression, an axis yields one ID per
     * expression, and an expression without a single dictionary expression adds nothing.
     */
    private static List<String> cumulateDims(List<IBreakContainer> bcs) {
        List<String> dims = new ArrayList();

        int n = bcs.size();
        for (int i=n-1;i>=0;i--) {
            IBreakContainer bc = bcs.get(i);

            if (bc instanceof IBreak) {
                Break ab = RSManager.getSimpleWrapper(Break.class, (IBreak)bc);
                DictionaryExpression dexpr = ab.getExpression().getSingleExpression();
                if (dexpr != null) {
                    dims.add(dexpr.getID());
                }
            } else {
                RSAxis ax = RSManager.getSimpleWrapper(RSAxis.class, (IAxis)bc);
                for (IFormulaExpression expr : ax.getExpressions()) {
                    DictionaryExpression dexpr = expr.getSingleExpression();
                    if (dexpr != null) {
                        dims.add(dexpr.getID());
                    }
                }
            }
        }

        return dims;
    }
}
