package com.torvevia.visualization.feed.definition;

public class DataContainerDef {

    public String getAxisId() { return null; } // TODO(decl)

    public Integer getMax() { return null; } // TODO(fixed)

    public int getMaxStackedDims() { return 0; } // TODO(arith)

    public String getMeasureValueGroupId() { return null; } // TODO(name)

    public boolean getType() { return false; } // TODO(cond)
}
