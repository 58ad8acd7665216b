package com.torvevia.visualization.graphic;

import java.util.List;

public class VisuStyles {

    public Object findVisuStyle(VisuStyleType visuStyleType) { return null; } // TODO(?CAST,ARG)

    public Object getVisuStyleList() { return null; } // TODO(?CHAIN:isEmpty)

    public List<VisuStyleType> getVisuStyleTypeList() { return null; } // TODO(decl)

    public void setVisuStyle(VisuStyleType visuStyleType, Object value) {} // TODO(stmt)
}
