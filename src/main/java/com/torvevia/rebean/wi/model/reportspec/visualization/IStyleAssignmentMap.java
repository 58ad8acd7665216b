package com.torvevia.rebean.wi.model.reportspec.visualization;

import java.util.Iterator;

public interface IStyleAssignmentMap <T> {

    void clearStyleAssignment();

    Iterator<IVisualizationDataContext> getIterator();

    Object getStyleAssignment(IVisualizationDataContext dataContext);

    void setStyleAssignment(IVisualizationDataContext dataContext, Object styleAssignment);
}
