/*
 * Maps data contexts to style assignments of type T. One assignment can be got, tested, set or
 * removed; all can be cleared, or copied in from another map, and the contexts are walked with an
 * iterator.
 */
package com.torvevia.rebean.wi.model.reportspec.visualization;

import java.util.Iterator;

public interface IStyleAssignmentMap <T> {

    void clearStyleAssignment();

    Iterator<IVisualizationDataContext> getIterator();

    T getStyleAssignment(IVisualizationDataContext dataContext);

    boolean hasStyleAssignment(IVisualizationDataContext dataContext);

    void removeStyleAssignment(IVisualizationDataContext dataContext);

    void setStyleAssignment(IVisualizationDataContext dataContext, T styleAssignment);

    void setStyleAssignments(IStyleAssignmentMap<T> styleAssignmentMap);
}
