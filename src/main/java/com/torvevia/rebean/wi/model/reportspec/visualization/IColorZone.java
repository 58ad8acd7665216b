package com.torvevia.rebean.wi.model.reportspec.visualization;

import com.torvevia.visualization.graphic.VisuColor;

public interface IColorZone {

    VisuColor getColor(); // TODO(fixed)

    double getMaximum(); // TODO(decl)

    double getMinimum(); // TODO(decl)

    void setMaximum(double value); // TODO(stmt)

    Object setMinimum(double value); // TODO(?ARG,void)
}
