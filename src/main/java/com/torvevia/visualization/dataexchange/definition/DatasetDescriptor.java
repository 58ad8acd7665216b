package com.torvevia.visualization.dataexchange.definition;

import java.util.Iterator;
import java.util.List;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class DatasetDescriptor {

    public void addAxis(AnalysisAxis analysisAxis) {}

    public void addValueGroup(MeasureValuesGroup measureValuesGroup) {}

    public List<AnalysisAxis> getAxes() { return null; }

    public AnalysisAxis getAxis(int index) { return null; }

    public int getAxisIndex(DimensionLabels dimensionLabels) { return 0; }

    public Object[] getAxisList() { return null; }

    public Iterator getValueGroupIterator() { return null; }

    public MeasureValuesGroup[] getValueGroupList() { return null; }
}
