/*
 * Declares reading and replacing the VisuStyles kept for a DataContext; the setter hands back an
 * Object to its caller.
 */
package com.torvevia.visualization.map;

import com.torvevia.visualization.dataexchange.DataContext;
import com.torvevia.visualization.graphic.VisuStyles;

public interface IVisuStyleMap <S> {

    VisuStyles getVisuStyles(DataContext dataContext);

    Object setVisuStyles(DataContext dataContext, VisuStyles visuStyles);
}
