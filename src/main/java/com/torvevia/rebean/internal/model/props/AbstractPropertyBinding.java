/*
 * Base binding that takes its ID from a wrapped property and supplies defaults for the rest of the
 * binding contract: local, writable, and no default value, parameters or choices.
 */
package com.torvevia.rebean.internal.model.props;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.parameter.IParameter;
import com.torvevia.rebean.internal.util.Cmp;
import com.torvevia.sdk.core.model.Identifiable;

import java.util.Collections;
import java.util.List;

public abstract class AbstractPropertyBinding implements IPropertyBinding, Identifiable<String> {
    private final IProperty property;

    protected AbstractPropertyBinding(IProperty property) {
        this.property = property;
    }

    public String getID() {
        return property.getID();
    }

    /**
     * The target is two owner levels up: the property's owner, then that owner's own owner.
     */
    public Object getTarget() {
        return property.getOwner().getOwner();
    }

    protected IProperty getProperty() {
        return this.property;
    }

    // Default implementation of IPropertyBinding

    public Object getDefaultValue() {
        return null;
    }

    public boolean isLocal() {
        return true;
    }

    public boolean isReadOnly() {
        return false;
    }

    public IParameter getParameters() {
        return null;
    }

    public List<? extends Object> getChoices() {
        return Collections.emptyList();
    }

    /**
     * With the inherited null default, the binding counts as default only when Cmp.equals(null,
     * getValue()) holds; a subclass that overrides getDefaultValue changes this.
     */
    public boolean isDefault() {
        return Cmp.equals(this.getDefaultValue(), this.getValue());
    }
}
