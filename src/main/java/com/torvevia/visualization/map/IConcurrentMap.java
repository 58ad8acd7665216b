package com.torvevia.visualization.map;

import com.torvevia.visualization.dataexchange.DataContext;
import java.util.Iterator;

public interface IConcurrentMap <S> {

    Object getElement(DataContext dataContext); // TODO(?ARG)

    boolean hasManualElement(DataContext dataContext); // TODO(decl)

    Iterator<DataContext> manualKeysIterator(); // TODO(decl)

    void removeElement(DataContext dataContext); // TODO(stmt)

    void setElement(DataContext dataContext, Object value); // TODO(stmt)
}
