package com.torvevia.rebean.common.model.props;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Adds a callback before commit. The standard propertyChange callback is inherited from
 * PropertyChangeListener.
 */
public interface MSPropertyChangeListener extends PropertyChangeListener {

    /**
     * Notifies this listener that a property changed. The property change event
     * is sent before the property has been committed.
     * 
     * @param event
     *            The {@link PropertyChangeEvent} that can be used to query the
     *            new property value.
     */
    void beforePropertyChange(PropertyChangeEvent event);

}
