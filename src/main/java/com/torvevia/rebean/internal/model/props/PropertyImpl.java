/*
 * Represents one property of a bag by combining its fixed definition with a binding that does the
 * actual reads and writes on the target. Almost every value query is delegated to the binding. The
 * binding defaults to a method-based one created on first use, unless setBinding supplies another
 * first. Read-only status can be forced on top of what the binding reports, and writes check it
 * unless told not to.
 */
package com.torvevia.rebean.internal.model.props;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.IPropertyBag;
import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.common.model.props.parameter.IParameter;
import com.torvevia.sdk.core.contract.Check;

import java.util.List;

public class PropertyImpl implements IProperty {

	private final IPropertyBag bag;

	private final PropertyDef def;

	private String name;

	private IPropertyBinding binding;

	private boolean forceReadOnly = false;

	private boolean forceNoPropertyInheritance = false;

	public PropertyImpl(PropertyDef def, IPropertyBag owner) {
		Check.isNotNull(def, "def");
		Check.isNotNull(owner, "owner");

		this.def = def;
		this.bag = owner;
	}

	public IPropertyBag getOwner() {
		return bag;
	}

	public PropertyDef getDef() {
		return def;
	}

	public String getID() {
		return def.getID();
	}

	public String getName() {
		return name;
	}

	public boolean isReadOnly() {
		// The forced flag cannot be cleared and hides whatever the binding reports.
		if (forceReadOnly) {
			return true;
		} else {
			return getBinding().isReadOnly();
		}
	}

	public Object getDefaultValue() {
		return getBinding().getDefaultValue();
	}

	public Class<?> getType() {
		return getBinding().getType();
	}

	/**
	 * @inheritdoc
	 */
	public Object getValue() {
		return getBinding().getValue();
	}

	/**
	 * @inheritdoc
	 */
	public void setValue(Object newValue) {
		setValue(newValue, true);
	}

	/**
	 * @inheritdoc
	 */
	public void resetLocalValue() {
		// Resetting is silently skipped for read-only or non-local properties.
		if (!isReadOnly() && isLocal()) {
			getBinding().resetLocalValue();
		}
	}

	public void setValue(Object newValue, boolean check) {
		// Passing check as false skips the read-only test, so even a forced read-only property can
		// be written.
		if (check && isReadOnly()) {
			// getName is null unless setName was called, and the message then reads 'null'.
			throw new RuntimeException("Property '" + getName()
					+ "' is read-only");
		}

		getBinding().setValue(newValue);
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @inheritdoc
	 */
	public boolean isLocal() {
		return getBinding().isLocal();
	}

	/**
	 * @inheritdoc
	 */
	public List< ? extends Object> getChoices() {
		return (List< ? extends Object>) getBinding().getChoices();
	}

	/**
	 * @inheritdoc
	 */
	public IParameter getParameters() {
		return getBinding().getParameters();
	}

	/**
	 * @inheritdoc
	 */
	public boolean hasProperties() {
		return def.hasProperties();
	}

	/**
	 * @inheritdoc
	 */
	public boolean isAGroup() {
		return false;
	}

	/**
	 * @inheritdoc
	 */
	public boolean isDefault() {
		return getBinding().isDefault();
	}

	@Override
	public String toString() {
		return def.toString();
	}

	public void forceReadOnly() {
		this.forceReadOnly = true;
	}

	public IPropertyBinding getBinding() {
		if (binding == null) {
			synchronized (this) {
				if (binding == null) {
					// Created lazily, so a binding set through setBinding before first use is
					// kept.
					binding = new PropertyBindingByMethod(this);
				}
			}
		}
		return binding;
	}

	public void setBinding(IPropertyBinding binding) {
		this.binding = binding;
	}

	public void forceNoPropertyInheritance() {
		this.forceNoPropertyInheritance = true;
	}

	public boolean acceptSubPropertiesParsing() {
		// True until forceNoPropertyInheritance is called, which cannot be undone.
		return ! forceNoPropertyInheritance;
	}
}
