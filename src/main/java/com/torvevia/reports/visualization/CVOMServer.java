package com.torvevia.reports.visualization;

import com.torvevia.visualization.GraphicInstanceFactory;

public class CVOMServer
{
    public static GraphicInstanceFactory getGraphicsInstanceFactory() { return null; }
}
