/*
 * Finds the PropertyDef constants that a bean's type exposes as public static fields, and records
 * metadata for each definition: the field name and its ReadOnly annotation. Results are cached per
 * class in a static map shared by all scanners, keyed by the type getMasterType picks. Each
 * getPropertyDefs call replaces the defs list and metas map held by this instance, so getMetas
 * answers only for the most recent scan. createProperty wraps a definition and a bag in a
 * PropertyImpl.
 */
package com.torvevia.rebean.internal.model.props;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.IPropertyBag;
import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.common.model.props.ReadOnly;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DefaultPropertyScanner implements IPropertyScanner {
	protected List<PropertyDef> defs;
	protected Map<PropertyDef, Map<Object, Object>> metas;

	/**
	 * Class-wide cache from master type to its scanned definitions, created on first use by
	 * getDictionary.
	 */
	private static Map<Class<?>, List<PropertyDefintion>> dictionary;

	public List<PropertyDef> getPropertyDefs(Locale locale, Object object) {
		defs = new ArrayList<PropertyDef>();
		metas = new HashMap<PropertyDef, Map<Object, Object>>();

		Class<?> clazz = getMasterType(object);
		List<PropertyDefintion> cacheProperties = getDictionary().get(clazz);

		if (cacheProperties != null) {
			for (PropertyDefintion pdef : cacheProperties) {
				defs.add(pdef.propertydef);

				Map<Object, Object> meta = pdef.meta;
				// A cached entry without a meta map gets a fresh empty one in metas, while the
				// cache entry itself keeps null.
				if (meta == null) {
					meta = new HashMap<Object, Object>();
				}

				metas.put(pdef.propertydef, meta);
			}
		} else {
			cacheProperties = new ArrayList<PropertyDefintion>();

			// get all PropertyDef defined on the class
			Field[] fields = clazz.getFields();

			// getFields returns public fields, including inherited ones. The type check matches
			// the exact PropertyDef class, so a field declared with a subtype is skipped.
			for (Field field : fields) {
				if (!PropertyDef.class.equals(field.getType())) {
					continue;
				}

				// Check that the field is public and static
				boolean isPublic = Modifier.isPublic(field.getModifiers());
				boolean isStatic = Modifier.isStatic(field.getModifiers());
				if (isPublic == false || isStatic == false) {
					continue;
				}

				PropertyDef def;
				try {
					ReadOnly roFlag = field.getAnnotation(ReadOnly.class);

					// For a static field the argument to Field.get is ignored, so the value read
					// is the class constant.
					def = (PropertyDef) field.get(object);
					defs.add(def);
					Map<Object, Object> meta = new HashMap<Object, Object>();
					meta.put(IProperty.PROPERTY_NAME, field.getName());
					// The annotation is stored even when it is absent, so the ReadOnly key maps to
					// null for writable fields.
					meta.put(ReadOnly.class, roFlag);
					metas.put(def, meta);

					cacheProperties.add(new PropertyDefintion(def, meta));
				} catch (IllegalArgumentException e) {
					throw ExceptionBuilder.make(
							AssertException.class, e);
				} catch (IllegalAccessException e) {
					throw ExceptionBuilder.make(
							AssertException.class, e);
				}
			}

			// Store the cache properties
			getDictionary().put(clazz, cacheProperties);
		}

		return Collections.unmodifiableList(defs);
	}

	public List<PropertyDef> getPropertyDefs(Locale locale, Object object,
			String filter) {
		// The filter is not used, so the result is the same as the two-argument form.
		return getPropertyDefs(locale, object);
	}

	public Map<Object, Object> getMetas(PropertyDef def) {
		return metas.get(def);
	}

	public IProperty createProperty(Locale locale, PropertyDef def,
			IPropertyBag owner) {
		return new PropertyImpl(def, owner);
	}

	/**
	 * The property bag will be created by the model. It is always the model
	 * owner that we should check the dictionary
	 */
	protected Class<?> getMasterType(Object bagOwner) {
		return getMasterType(bagOwner, "com.torvevia.rebean.wi.model");
	}

	/**
	 * Example: an instance of a class that directly implements an interface from
	 * com.torvevia.rebean.wi.model.x resolves to that interface, so all such implementations share
	 * one cache entry. A class with no such directly declared interface is its own key. Interfaces
	 * inherited from superclasses are not checked.
	 */
	protected Class<?> getMasterType(Object bagOwner, String packageName) {
		Class<?> clazz = bagOwner.getClass();
		Class<?>[] interfaces = clazz.getInterfaces();

		// return the first directly implemented interface from the given package
		for (int i = 0; i < interfaces.length; i++) {
			for (Class<?> cc : interfaces) {
				if (cc.getPackage().getName().startsWith(packageName)
						&& cc.getSuperclass() == null) {
					return cc;
				}
			}
		}

		return bagOwner.getClass();
	}

	protected static Map<Class<?>, List<PropertyDefintion>> getDictionary() {
		if (dictionary == null) {
			dictionary = new HashMap<Class<?>, List<PropertyDefintion>>();
		}
		return dictionary;
	}

	public class PropertyDefintion {
		public PropertyDef propertydef;
		public Map<Object, Object> meta;

		PropertyDefintion() {
		}

		public PropertyDefintion(PropertyDef pdef,
				Map<Object, Object> metaProperties) {
			this.propertydef = pdef;
			this.meta = metaProperties;
		}
	}
}
