package com.jalrolor.sdk.occa.report.lib;

import java.util.Vector;

/**
 * A list that copies itself. A deep copy also copies the elements that are lists of this kind.
 */
public class ClonableList<T> extends Vector<T> {

    public Object clone(boolean deepCopy) {
        ClonableList<T> copy = (ClonableList<T>) super.clone();
        if (deepCopy) {
            for (int i = 0; i < copy.size(); ++i) {
                Object element = copy.get(i);
                if (element instanceof ClonableList) {
                    copy.set(i, (T) ((ClonableList) element).clone(true));
                }
            }
        }
        return copy;
    }

    /**
     * Replaces the content of the target with this list's elements.
     */
    public void copyTo(ClonableList<T> target, boolean deepCopy) {
        target.clear();
        for (T element : (ClonableList<T>) clone(deepCopy)) {
            target.add(element);
        }
    }
}
