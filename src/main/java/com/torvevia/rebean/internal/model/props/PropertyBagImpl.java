/*
 * Holds the list of properties that belong to one owner object and, for each property ID, the
 * listeners to notify when a value changes. The property list is set from outside through
 * setInternalProperties and is then read by ID lookups and by the definition list. Listener
 * registration, removal and firing all synchronize on the bag, and each fired event names the
 * owner as its source.
 */
package com.torvevia.rebean.internal.model.props;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.IPropertyBag;
import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.sdk.core.contract.Check;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PropertyBagImpl implements IPropertyBag {

	private final Object owner;

	/**
	 * Keyed by property ID; each list holds a listener at most once, in registration order.
	 */
	private final Map<String,List<PropertyChangeListener>> listeners;

	/**
	 * Null until setInternalProperties runs, so getPropertyDefs, and getPropertyByDef with a
	 * non-null def, need that call first.
	 */
	private List<IProperty> properties;

	/**
	 * Constructor
	 * 
	 * @param owner Owner of this bag.
	 */
	public PropertyBagImpl(Object owner) {
		Check.isNotNull(owner, "owner");

		this.owner = owner;

		// Listeners are keyed by property ID with weak keys
		listeners = new WeakHashMap<String,List<PropertyChangeListener>>();
	}

	public Object getOwner() {
		return owner;
	}
	public List<IProperty> getProperties() {
		return properties;
	}

	public List<PropertyDef> getPropertyDefs() {
		// Sized to the property count; the returned list is a read-only copy in property order.
		List<PropertyDef> defs = new ArrayList<PropertyDef>(
				getProperties().size());
		for (IProperty property : getProperties()) {
			defs.add(property.getDef());
		}

		return Collections.unmodifiableList(defs);
	}

	/**
	 * @inheritdoc
	 */
	public IProperty getPropertyByDef(PropertyDef def) {
		IProperty propertyToFind = null;

		if (def != null) {
			IProperty crtProp;
			for (Iterator iterator = properties.iterator(); iterator.hasNext();) {
				crtProp = (IProperty) iterator.next();
				// Matching is by ID only, and the first property whose ID equals the definition's
				// wins; a null def returns null.
				if (def.getID().equals(crtProp.getID())) {
					propertyToFind = crtProp;
					break;
				}
			}
		}
		return propertyToFind;
	}

	public synchronized void addPropertyChangeListener(IProperty p, PropertyChangeListener listener) {
		List<PropertyChangeListener> pListeners = listeners.get(p.getID());
		if(pListeners == null) {
			pListeners = new ArrayList<PropertyChangeListener>();
			listeners.put(p.getID(), pListeners);
		}

		// Duplicates are detected with equals, so adding the same listener twice leaves one entry.
		if(!pListeners.contains(listener)) {
			pListeners.add(listener);
		}
	}

	public synchronized void removePropertyChangeListener(IProperty p, PropertyChangeListener listener) {
		List<PropertyChangeListener> pListeners = listeners.get(p.getID());
		if(pListeners != null) {
			pListeners.remove(listener);
		}
	}

	protected synchronized boolean hasPropertyChange(IProperty p) {
		List<PropertyChangeListener> pListeners = listeners.get(p.getID());
		return pListeners != null && !pListeners.isEmpty();
	}

	public void firePropertyChange(String id, Object oldValue, Object newValue) {
		// Reference comparison: if both are null or both are the same object, nothing fires, while
		// two distinct but equal objects still fire.
		if(oldValue != newValue) {
			synchronized(this) {
				List<PropertyChangeListener> pListeners = listeners.get(id);
				if(pListeners == null) {
					return;
				}
				PropertyChangeEvent evt =
					new PropertyChangeEvent(getOwner(), id, oldValue, newValue);

				// Listeners run while the bag's lock is held.
				for(Iterator<PropertyChangeListener> it = pListeners.iterator(); it.hasNext(); )  {
					it.next().propertyChange(evt);
				}
			}
		}
	}

	public void setInternalProperties(List<IProperty> properties) {
		// Wraps the given list in a read-only view rather than copying it.
		this.properties = Collections.unmodifiableList(properties);
	}
}
