/*
 * Binds a property to the target's field whose name is the property ID, and reads and writes it
 * through reflection; the field is looked up once, on first use, and kept.
 */
package com.torvevia.rebean.internal.model.props;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.internal.util.ReflectUtils;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;

import java.lang.reflect.Field;

public class PropertyBindingByField extends AbstractPropertyBinding {

	private Field field;

	PropertyBindingByField(IProperty property) {
		super(property);
	}

	public Class<?> getType() {
		return getField().getType();
	}

	public Object getValue() {
		return ReflectUtils.getValue(getTarget(), getField());
	}

	public void setValue(Object newValue) {
		boolean isAccessible = getField().isAccessible();
		// The field is read directly here, which works because getField on the line above has
		// already filled it; the prior accessibility is restored after the write.
		field.setAccessible(true);
		ReflectUtils.setValue(getTarget(), getField(), newValue);
		field.setAccessible(isAccessible);
	}

	private Field getField() {
		if (field == null) {
			synchronized (this) {
				// Double check not null
				if (field == null) {
					field = ReflectUtils.getField(getTarget(), getID());
				}
			}
		}
		return field;
	}

	public void resetLocalValue() {
		throw ExceptionBuilder.make(NotImplementedException.class);
	}
}
