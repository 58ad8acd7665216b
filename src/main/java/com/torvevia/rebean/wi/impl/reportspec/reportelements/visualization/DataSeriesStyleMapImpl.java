package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.IDataSeriesStyleMap;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationDataContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.visualization.graphic.VisuStyles;
import com.torvevia.visualization.map.IVisuStyleMap;

/**
 * 
 * Concurrent representation of the visuStyleMap
 *          	
 * 
 * @param <T> the type of style managed by the viewer (i.e SeriesStyle)
 * @param <S> the type managed by the wrapped map (i.e VisuStyles) */
public class DataSeriesStyleMapImpl <T,S extends VisuStyles>  implements IDataSeriesStyleMap<T> {
    // The underlying VisuStyleMap
    private final IVisuStyleMap<VisuStyles> concurrentMap;
    /**
     * Marked dirty on every setDataSeriesStyle call.
     */
    private final RSVisualization visualization;
    
    /**
     * Creates a concurrent representation of the  VisuStyleMap wrapped by this
     * @param map the visuStyleMap to wrap in the concurrent field
     * @param visualization the visualization to mark dirty on changes
     */
    public DataSeriesStyleMapImpl(IVisuStyleMap<VisuStyles> map, RSVisualization visualization) {      
        this.concurrentMap = map;
        this.visualization = visualization;
    }

    /**
     * Returns the wrapped visuStyleMap
     * @return the wrapped visuStyleMap
     */
    private IVisuStyleMap<VisuStyles> getWrapped(){
        return this.concurrentMap; 
    }
    
    /** {@inheritDoc} */
    public boolean hasDataSeriesStyle(IVisualizationDataContext dataContext) {
        // dataContext must be a VisualizationDataContextImpl, otherwise Check rejects it.
        VisualizationDataContextImpl dc = Check.isInstanceOf(dataContext, VisualizationDataContextImpl.class,"dataContext"); //$NON-NLS-1$
        VisuStyles vs = getWrapped().getVisuStyles(dc.getWrapped());
        // Returns false when there are no styles, when the list is empty, or when the converter
        // gives null.
        if(vs == null || vs.getVisuStyleList().isEmpty()){
            return false;
        }
        else{
            return VizTypeConverter.convert(vs) != null;
        }        
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    public T getDataSeriesStyle(IVisualizationDataContext dataContext) {
        VisualizationDataContextImpl dc = Check.isInstanceOf(dataContext, VisualizationDataContextImpl.class,"dataContext"); //$NON-NLS-1$
        VisuStyles vs = getWrapped().getVisuStyles(dc.getWrapped());
        if(vs == null || vs.getVisuStyleList().isEmpty()){
            return null;
        }
        else{
            // Unchecked cast: VizTypeConverter must return an instance of T for these styles.
            return (T) VizTypeConverter.convert(vs);
        }         
    }
    
    /** {@inheritDoc} */
    public void removeDataSeriesStyle(IVisualizationDataContext dataContext) {        
        VisualizationDataContextImpl dc = Check.isInstanceOf(dataContext, VisualizationDataContextImpl.class,"dataContext"); //$NON-NLS-1$
        // Stores an empty VisuStyles rather than removing the entry. Has and get then report no
        // style. Unlike setDataSeriesStyle, this does not call updateCache.
        this.getWrapped().setVisuStyles(dc.getWrapped(),new VisuStyles());
    }

    /** {@inheritDoc} */
    public void setDataSeriesStyle(IVisualizationDataContext dataContext,T dataSerieStyle) {
        VisualizationDataContextImpl dc = Check.isInstanceOf(dataContext, VisualizationDataContextImpl.class,"dataContext"); //$NON-NLS-1$
        // The converter must return a VisuStyles for T, otherwise this cast throws.
        this.getWrapped().setVisuStyles(dc.getWrapped(), (VisuStyles) VizTypeConverter.convert(dataSerieStyle));
        this.updateCache();        
    }

    /**
     * Marks the visualization dirty so that its cache gets updated
     */
    private void updateCache(){
        visualization.setDirty(); 
    } 
}
