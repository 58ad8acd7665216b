/*
 * Declares a store of elements keyed by DataContext: get, set and remove an element, and test for
 * and iterate over the keys of manually set ones.
 */
package com.torvevia.visualization.map;

import com.torvevia.visualization.dataexchange.DataContext;
import java.util.Iterator;

public interface IConcurrentMap <S> {

    S getElement(DataContext dataContext);

    boolean hasManualElement(DataContext dataContext);

    Iterator<DataContext> manualKeysIterator();

    void removeElement(DataContext dataContext);

    void setElement(DataContext dataContext, Object value);
}
