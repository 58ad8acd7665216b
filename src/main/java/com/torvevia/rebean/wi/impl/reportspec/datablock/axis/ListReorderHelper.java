/*
 * Reorders a list so that items it shares with a reference list follow the reference order, with a
 * caller-supplied selector deciding equality and which items are valid. reorderList cleans both
 * lists into Info wrappers. It returns false without touching the list when nothing was dropped
 * and every reference item already appears in reference order; otherwise it rewrites the list from
 * mergeList and returns true.
 */
package com.torvevia.rebean.wi.impl.reportspec.datablock.axis;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListReorderHelper<T> {
    public interface ReorderSelector<T> {
        boolean isSame(T t1, T t2);
        boolean isGoodObject(T t);
    }

    /**
     * Holds one item; ref links it to its matching item in the other list and stays null when
     * there is none.
     */
    private static class Info<T> {
        public Info(T t) {
            this.t = t;
        }

        public T t;
        public Info<T> ref;
    }

    private ReorderSelector<T> selector;
    public ListReorderHelper(ReorderSelector<T> selector) {
        this.selector = selector;
    }

    public boolean reorderList(List<T> list, List<T> reflist) {
        boolean mod = false;
        List<Info<T>> clist = cleanList(list);
        // A shorter cleaned list means invalid or duplicate items were dropped, so the list must
        // be rewritten even if its order is already right.
        if (clist.size() != list.size()) {
            // We have modification => mod = true
            mod = true;
        }

        List<Info<T>> creflist = cleanList(reflist);
        if (!mod && checkCompatible(clist, creflist)) {
            return false;
        }

        List<Info<T>> flist = mergeList(clist, creflist);

        list.clear();
        for (Info<T> info : flist) {
            list.add(info.t);
        }
        return true;
    }

    /**
     * True when the reference items appear in the list in the same relative order. One list
     * iterator is shared across reference items, so each match must come after the previous one;
     * an empty reference list is always compatible.
     */
    private boolean checkCompatible(List<Info<T>> list, List<Info<T>> reflist) {
        Iterator<Info<T>> listi = list.iterator();
        Iterator<Info<T>> refi = reflist.iterator();

        while (refi.hasNext()) {
            T refo = refi.next().t;

            boolean found = false;

            while (listi.hasNext()) {
                T listo = listi.next().t;

                if (selector.isSame(refo, listo)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                return false;
            }
        }

        return true;
    }

    /**
     * Unmatched list items keep their slots, each matched item is replaced by reference items
     * taken in order up to and including the next matched one, and leftover reference items go
     * last. Example: list [X, A, B] with reference [A, Y, B] gives [X, A, Y, B].
     */
    private List<Info<T>> mergeList(List<Info<T>> list, List<Info<T>> reflist) {
        // Mache les références
        for (Info<T> o : list) {
            for (Info<T> refo : reflist) {
                if (selector.isSame(o.t, refo.t)) {
                    o.ref = refo;
                    refo.ref = o;
                }
            }
        }

        List<Info<T>> reorderlist = new ArrayList();

        Iterator<Info<T>> listi = list.iterator();
        Iterator<Info<T>> refi = reflist.iterator();

        while (listi.hasNext()) {
            Info<T> listo = listi.next();

            if (listo.ref == null) {
                reorderlist.add(listo);
            } else {
                // Quand on retrouve une référence, on insère les autres élements de la référence
                // Jusqu'au prochain élément non reffé
                while (listi.hasNext()) {
                    Info<T> refo = refi.next();
                    reorderlist.add(refo);
                    if (refo.ref != null) {
                        // On retrouve un reffé...-> sortir
                        break;
                    }
                }
            }
        }

        // Ajoutons les éléments restant de la référence non trouvé dans la liste
        while (refi.hasNext()) {
            Info<T> refo = refi.next();
            reorderlist.add(refo);
        }

        return reorderlist;
    }

    /**
     * Skips items the selector rejects and items judged the same as an earlier kept one, so the
     * first occurrence wins; a null list gives an empty result.
     */
    private List<Info<T>> cleanList(List<T> list) {
        List<Info<T>> checked = new ArrayList();

        if (list != null) {
            for (T f : list) {
                if (selector.isGoodObject(f)) {
                    boolean different = true;

                    for (Info<T> c : checked) {
                        if (selector.isSame(f, c.t)) {
                            different = false;
                            break;
                        }
                    }

                    if (different) {
                        checked.add(new Info(f));
                    }
                }
            }
        }
        return checked;
    }
}
