/*
 * Binds a property to getter, setter and optional reset methods on the target, named from the
 * canonical ID. Each method is looked up on first use and kept. The setter lookup needs the
 * property type, which comes from the getter, so getWriteMethod depends on getType and, through
 * it, on getReadMethod.
 */
package com.torvevia.rebean.internal.model.props;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.OverrideType;
import com.torvevia.rebean.internal.util.ReflectUtils;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.NotImplementedException;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

public class PropertyBindingByMethod extends AbstractPropertyBinding {

	private Class<?> type;

	private volatile Method readMethod;

	private volatile Method writeMethod;

	private volatile Method resetMethod;

	protected PropertyBindingByMethod(IProperty property) {
		super(property);
	}

	public synchronized Class<?> getType() {
		if (type == null) {
			Method getter = getReadMethod();
			OverrideType overrideType = getter == null ? null : getter
					.getAnnotation(OverrideType.class);
			if (overrideType != null) {
				// An OverrideType annotation on the getter wins over its return type; without a
				// getter, type stays null and is computed again on the next call.
				type = overrideType.value();
			} else if (getter != null) {
				type = getter.getReturnType();
			}
		}
		return type;
	}

	public Object getValue() {

		return ReflectUtils.invokeMethod(getTarget(), getReadMethod(), null);
	}
	
	public void setValue(Object newValue)
	{
		ReflectUtils.invokeMethod(getTarget(), getWriteMethod(), new Object[] { newValue });
	}

	protected Method getReadMethod() {
		// Reading the volatile field into a local means the lock is taken only while the method is
		// still unknown.
		Method result = readMethod;
		if (result == null) {
			synchronized (this) {
				result = readMethod;
				if (result == null) {
					readMethod = result = ReflectUtils.getGetter(getTarget(),
							getCanonicalID());
				}
			}
		}
		return result;
	}

	protected Method getWriteMethod() {
		Method result = writeMethod;
		if (result == null) {
			synchronized (this) {
				result = writeMethod;
				if (result == null) {
					writeMethod = result = ReflectUtils.getSetter(getTarget(),
							getCanonicalID(), getType());
				}
			}
		}
		return result;
	}

	private Method getResetMethod() {
		Method result = resetMethod;
		if (result == null) {
			synchronized (this) {
				try {
					result = resetMethod;
					if (result == null) {
						// Looks for a public no-argument method named "reset" plus the canonical
						// ID, for example resetColor for ID "Color".
						resetMethod = result = getTarget().getClass()
								.getMethod("reset" + getCanonicalID(),
										(Class[]) null);
					}
					return result;
				} catch (SecurityException e) {
					throw new RuntimeException(e);
				} catch (NoSuchMethodException e) {
					// A missing reset method yields null and is not stored, so each later call
					// repeats the lookup.
					return null;
				}
			}
		}
		return result;
	}

	public void resetLocalValue() {
		if (getResetMethod() != null) {
			ReflectUtils.invokeMethod(getTarget(), getResetMethod(), null);
		} else {
			throw ExceptionBuilder.make(NotImplementedException.class);
		}
	}

	protected String getCanonicalID() {

		// by default only the second part is needed
		// but can be overriden to provide any kind of mapping
		String completeId = getID();

		// Example: "style/Color" gives "Color" and "a/b/c" gives "b", while "Color" is returned
		// unchanged; empty tokens are skipped, so "/Color" has one token and is returned whole.
		StringTokenizer tokenizer = new StringTokenizer(completeId, "/");
		if (tokenizer.countTokens() > 1) {
			tokenizer.nextToken();// first path part does not interest us
			// second part is the name of the setter and getter
			// for get/setValueName
			return (tokenizer.nextToken());
		} else {// the property and value come from the same object
			return completeId;
		}
	}
}
