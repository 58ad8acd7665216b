/*
 * Presents several IProperty objects as one property. Reads come from the first member, a value is
 * shown only when all members agree, and writes go to every member. Listeners receive
 * before-change and change events built with the aggregate's ID. The list handed to the
 * constructor is kept by reference, and it must hold at least one property for the getters that
 * read index 0.
 */
package com.torvevia.rebean.internal.model.props;

import com.torvevia.rebean.common.model.props.IMSProperty;
import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.MSPropertyChangeListener;
import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.common.model.props.parameter.IParameter;
import com.torvevia.rebean.internal.util.Cmp;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MSPropertyImpl implements IMSProperty {
	private List<IProperty> properties;
	private List<MSPropertyChangeListener> listeners;

	public MSPropertyImpl(List<IProperty> commonProperties) {
		this.properties = commonProperties;
	}

	public List<IProperty> getProperties() {
		return Collections.unmodifiableList(this.properties);
	}

	public PropertyDef getPropertyDef() {
		return this.properties.get(0).getDef();
	}

	public Class<?> getType() {
		return this.properties.get(0).getType();
	}

	/**
	 * Example: member values 3 and 3 give 3, and 3 and 4 give UNDEFINED. A single member returns
	 * its value as is.
	 */
	public Object getValue() {
		Object ret = null;
		if (areEqual()) {
			ret = this.properties.get(0).getValue();
		} else {
			ret = UNDEFINED;
		}
		return ret;
	}

	/**
	 * The old value is read before any member changes, so the event carries UNDEFINED if the
	 * members disagreed. The change event fires even when no member differed.
	 */
	public void setValue(Object newValue) {
		Object oldValue = this.getValue();
		for (IProperty p : this.properties) {
			p.setValue(newValue);
		}
		this.firePropertyChange(oldValue, newValue);
	}

	/**
	 * Example: with members holding 1 and 2 and a new value of 2, beforePropertyChange(1, 2) fires
	 * once for the first differing member, only that member is set, and then
	 * propertyChange(UNDEFINED, 2) fires. If every member already holds the value, no event fires.
	 */
	public void setValueIfChanged(Object newValue) {
		boolean sendPropertychangeEvent = false;
		boolean sendBeforePropertyChangeEvent = true;
		Object oldValue = this.getValue();
		for (IProperty p : this.properties) {
			Object currentValue = p.getValue();

			if (!Cmp.equals(currentValue, newValue)) {
				if (sendBeforePropertyChangeEvent) {
					this.fireBeforePropertyChange(currentValue, newValue);
					sendBeforePropertyChangeEvent = false;
				}
				p.setValue(newValue);
				sendPropertychangeEvent = true;
			}
		}

		if (sendPropertychangeEvent) {
			this.firePropertyChange(oldValue, newValue);
		}
	}

	private boolean areEqual() {
		// Zero or one member counts as agreeing.
		if (this.properties.size() <= 1) {
			return true;
		}

		IProperty first = this.properties.get(0);
		for (int i = 1; i < this.properties.size(); i++) {
			IProperty p = this.properties.get(i);
			if (!this.hasSameValue(first, p)) {
				return false;
			}
		}
		return true;
	}

	private boolean hasSameValue(IProperty p1, IProperty p2) {
		Object one = p1.getValue();
		Object two = p2.getValue();

		return Cmp.equals(one, two);
	}

	public String getID() {
		return this.properties.get(0).getDef().getID();
	}

	public synchronized void addPropertyChangeListener(
			MSPropertyChangeListener listener) {
		// The first listener is added here, and the contains check below then skips it, so each
		// listener is held only once.
		if (this.listeners == null) {
			this.listeners = new ArrayList<MSPropertyChangeListener>();
			this.listeners.add(listener);
		}

		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}

	public synchronized void removePropertyChangeListener(
			MSPropertyChangeListener listener) {
		if (this.listeners != null) {
			this.listeners.remove(listener);
		}
	}

	private void firePropertyChange(Object oldValue, Object newValue) {
		// Listeners run while this object's monitor is held, so add and remove calls from other
		// threads wait until the listeners return.
		synchronized (this) {
			if (this.listeners != null) {
				PropertyChangeEvent evt = new PropertyChangeEvent(this,
						this.getID(), oldValue, newValue);
				for (MSPropertyChangeListener pListener : this.listeners) {
					pListener.propertyChange(evt);
				}
			}
		}
	}

	private void fireBeforePropertyChange(Object oldValue, Object newValue) {
		synchronized (this) {
			if (this.listeners != null) {
				PropertyChangeEvent evt = new PropertyChangeEvent(this,
						this.getID(), oldValue, newValue);
				for (MSPropertyChangeListener pListener : this.listeners) {
					pListener.beforePropertyChange(evt);
				}
			}
		}
	}

	public List<? extends Object> getChoices() {
		return (List<? extends Object>) this.properties.get(0).getChoices();
	}

	public Object getDefaultValue() {
		return this.properties.get(0).getDefaultValue();
	}

	public IParameter getParameters() {
		return this.properties.get(0).getParameters();
	}

	public boolean isReadOnly() {
		return this.properties.get(0).isReadOnly();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torvevia.rebean.common.model.props.IMSProperty#resetLocalValue()
	 */
	public void resetLocalValue() {
		for (IProperty prop : this.properties) {
			prop.resetLocalValue();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.torvevia.rebean.common.model.props.IMSProperty#destroy()
	 */
	public void destroy() {
		if (this.listeners != null) {
			this.listeners.clear();
		}
		this.listeners = null;
		// Clearing also empties the list the caller passed to the constructor, because it is
		// stored without a copy. Later calls that read properties throw NullPointerException.
		this.properties.clear();
		this.properties = null;
	}

	@Override
	public String toString() {
		return this.getID();
	}

	/**
	 * True only when every member is at its default; an empty list yields true.
	 */
	public boolean isDefault() {
		for (IProperty prop : this.properties) {
			if (!prop.isDefault()) {
				return false;
			}
		}
		return true;
	}
}
