/*
 * Exposes a visualization's concurrent style map through the style assignment map interface, keyed
 * by visualization data contexts. Each incoming data context is checked with Check.isInstanceOf,
 * so only VisualizationDataContextImpl instances are accepted and their wrapped DataContext is
 * used as the key. Style values pass through VizTypeConverter on the way in and out. Iteration,
 * lookup by hasStyleAssignment, clearing and removal work on manual entries, and every change
 * marks the owning RSVisualization dirty.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.wi.model.reportspec.visualization.IStyleAssignmentMap;
import com.torvevia.rebean.wi.model.reportspec.visualization.IVisualizationDataContext;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.visualization.dataexchange.DataContext;
import com.torvevia.visualization.graphic.VisuObject;
import com.torvevia.visualization.map.IConcurrentMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StyleAssignmentMapImpl<T, S extends VisuObject>  implements IStyleAssignmentMap<T>
{
    private final IConcurrentMap<S> concurrentMap;
    private final RSVisualization visualization;
    

    public StyleAssignmentMapImpl(IConcurrentMap<S> map, RSVisualization visualization)
    {
        this.concurrentMap = map;
        this.visualization = visualization;
    }
    
    private IConcurrentMap<S> getWrapped()
    {
        return this.concurrentMap;
    }

    @Override
    public void clearStyleAssignment()
    {
        // TODO this stuff can be refactored using an AbstractVisuConcurrentMap that forwards all operations
        // but expose a method 'manualKeysIterator'
        IConcurrentMap<S> map = getWrapped();
        // Keys are copied into a list first and removed afterwards, so the map is not modified
        // while its key iterator is still in use.
        Iterator<DataContext> manualKeysIterator = map.manualKeysIterator();
        List<DataContext> dcs = new ArrayList<>();
        while (manualKeysIterator.hasNext()) {
            dcs.add(manualKeysIterator.next());
        }
        for (DataContext dc : dcs) {map.removeElement(dc); }
        // Marks the visualization dirty even when there were no manual keys to remove.
        updateCache();
    }


    @Override
    public boolean hasStyleAssignment(IVisualizationDataContext dataContext)
    {
        // Any other implementation of the interface is rejected here, before its wrapped
        // DataContext is read.
        VisualizationDataContextImpl dc = Check.isInstanceOf(dataContext, VisualizationDataContextImpl.class, "dataContext"); //$NON-NLS-1$
        return getWrapped().hasManualElement(dc.getWrapped());
    }


    @Override
    public T getStyleAssignment(IVisualizationDataContext dataContext)
    {
        VisualizationDataContextImpl dc = Check.isInstanceOf(dataContext, VisualizationDataContextImpl.class, "dataContext"); //$NON-NLS-1$

        // The converted value is cast to T unchecked, so a mismatched T only fails where the
        // caller uses the result.
        return (T) VizTypeConverter.convert(getWrapped().getElement(dc.getWrapped()));
    }


    @Override
    public void removeStyleAssignment(IVisualizationDataContext dataContext)
    {
        VisualizationDataContextImpl dc = Check.isInstanceOf(dataContext, VisualizationDataContextImpl.class, "dataContext"); //$NON-NLS-1$
        // Only an existing manual entry is removed, and only then is the visualization marked
        // dirty; a missing key is a no-op.
        if (getWrapped().hasManualElement(dc.getWrapped())) {
            getWrapped().removeElement(dc.getWrapped());
            updateCache();
        }
    }


    @Override
    public void setStyleAssignments(IStyleAssignmentMap<T> styleAssignmentMap)
    {
        // Replaces rather than merges: existing manual entries are cleared first, then each source
        // entry is converted and stored, and the cache is marked dirty once at the end.
        clearStyleAssignment();
        Iterator<IVisualizationDataContext> it = styleAssignmentMap.getIterator();
        while (it.hasNext()) {
            VisualizationDataContextImpl dc = Check.isInstanceOf(it.next(), VisualizationDataContextImpl.class, "styleAssignmentMap"); //$NON-NLS-1$
            getWrapped().setElement(dc.getWrapped(), VizTypeConverter.convert(styleAssignmentMap.getStyleAssignment(dc)));
        }
        updateCache();
    }


    @Override
    public void setStyleAssignment(IVisualizationDataContext dataContext, T styleAssignment)
    {
        VisualizationDataContextImpl dc = Check.isInstanceOf(dataContext, VisualizationDataContextImpl.class, "dataContext"); //$NON-NLS-1$
        getWrapped().setElement(dc.getWrapped(), VizTypeConverter.convert(styleAssignment));
        updateCache();
    }


    @Override
    public Iterator<IVisualizationDataContext> getIterator()
    {
        // Iterates manual keys only, wrapping each DataContext as it is returned.
        return new DcIteraor(getWrapped().manualKeysIterator());
    }

    private void updateCache()
    {
        this.visualization.setDirty();
    }
    
    /** A generic DC Iterator */
    // TODO test generic inplementation that forwards all operation
    // in order to reduce footprint
    static class DcIteraor implements Iterator<IVisualizationDataContext>
    {
        private final Iterator<DataContext> iterator;

        DcIteraor(Iterator<DataContext> it)
        {
            this.iterator = it;
        }
        
        @Override
        public boolean hasNext()
        {
            return this.iterator.hasNext();
        }

        @Override
        public IVisualizationDataContext next()
        {
            DataContext dc = iterator.next();
            // Each call wraps the next DataContext through VisualizationManager.getWrapper; remove
            // is forwarded to the underlying key iterator.
            return VisualizationManager.getWrapper(VisualizationDataContextImpl.class, dc);
        }

        @Override
        public void remove()
        {
            iterator.remove();
        }
    }
}
