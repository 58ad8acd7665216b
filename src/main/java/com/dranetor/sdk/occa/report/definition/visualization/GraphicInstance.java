package com.dranetor.sdk.occa.report.definition.visualization;

import com.dranetor.sdk.occa.report.definition.visualization.graphic.IGraphic;

public class GraphicInstance
{

    private IGraphic m_graphic;
    private Object m_internalCVOMObject;

    public IGraphic getGraphic()
    {
        return m_graphic;
    }

    public Object getInternalCVOMObject()
    {
        return m_internalCVOMObject;
    }
}
