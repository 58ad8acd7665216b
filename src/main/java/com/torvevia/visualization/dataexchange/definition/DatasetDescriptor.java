package com.torvevia.visualization.dataexchange.definition;

import java.util.Iterator;

public class DatasetDescriptor {

    public void addAxis(AnalysisAxis analysisAxis) {} // TODO(stmt)

    public void addValueGroup(MeasureValuesGroup measureValuesGroup) {} // TODO(stmt)

    public Object getAxes() { return null; } // TODO(?CHAIN:clear,CHAIN:size,CHAIN:remove)

    public AnalysisAxis getAxis(int index) { return null; } // TODO(fixed)

    public int getAxisIndex(DimensionLabels dimensionLabels) { return 0; } // TODO(decl)

    public Object[] getAxisList() { return null; } // TODO(array)

    public Iterator getValueGroupIterator() { return null; } // TODO(decl)

    public MeasureValuesGroup[] getValueGroupList() { return null; } // TODO(decl)
}
