/*
 * Chooses among several registered wrapper classes by matching the types of the given objects.
 * Subclasses register their candidates in config().
 */
package com.torvevia.rebean.common.util.wrapper.defaults;

import java.util.ArrayList;
import java.util.List;

public abstract class InstanceConfigComplexObjectWrapperHandler<S extends AbstractObjectWrapper<S>>
		extends AbstractComplexObjectWrapperHandler<S> {

	private final List<InstanceConfig<S>> configs;

	public InstanceConfigComplexObjectWrapperHandler() {
		this.configs = new ArrayList<InstanceConfig<S>>();
		// config() runs inside this constructor, before the subclass's own field initializers have
		// run.
		this.config();
	}

	protected abstract void config();

	public void addConfig(Class<? extends S> c) {
		this.configs.add(new InstanceConfig<S>(c));
	}

	@Override
	public Class<? extends S> getWrapperClass(Object... wrappeds) {
		// Configs are tried in the order they were registered, and the first match wins. For
		// example, with String registered before Object, ("x") picks the String wrapper and (5)
		// picks the Object wrapper.
		for (InstanceConfig<S> config : this.configs) {
			Class<?>[] tt = config.getWrappedTypes();
			if (tt.length != wrappeds.length)
				continue;

			boolean goodcondtructor = true;
			for (int i = 0; i < tt.length; i++) {
				// A null value matches any declared type, so only the count and the non-null
				// values decide the match.
				if (wrappeds[i] == null) {
					continue;
				}
				if (!tt[i].isInstance(wrappeds[i])) {
					goodcondtructor = false;
					break;
				}
			}

			if (goodcondtructor) {
				return config.getWrapperType();
			}
		}

		StringBuilder sb = new StringBuilder();
		sb.append("Impossible to create a wrapper by this handler ");
		sb.append("for wrapped objects of type (");

		for (Object obj : wrappeds) {
			if (obj == null) {
				sb.append("null");
			} else {
				sb.append(obj.getClass());
			}
			sb.append(",");
		}
		// Removes the trailing comma. For example, (null, 5) yields "(null,class
		// java.lang.Integer)".
		if (wrappeds.length > 0)
			sb.setLength(sb.length() - 1);
		sb.append(")");

		throw new RuntimeException(sb.toString());
	}

}
