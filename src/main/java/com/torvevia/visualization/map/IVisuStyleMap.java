package com.torvevia.visualization.map;

import com.torvevia.visualization.dataexchange.DataContext;
import com.torvevia.visualization.graphic.VisuStyles;

public interface IVisuStyleMap <S> {

    VisuStyles getVisuStyles(DataContext dataContext); // TODO(decl)

    Object setVisuStyles(DataContext dataContext, VisuStyles visuStyles); // TODO(?ARG)
}
