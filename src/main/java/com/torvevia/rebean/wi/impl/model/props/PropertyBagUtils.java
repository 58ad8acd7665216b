/*
 * Turns an arbitrary object into a property bag. Annotations on the object's class pick the
 * scanner that lists its property definitions and, optionally, a binding class attached to each
 * property. The scanner's per-definition metadata can rename a property or force it read-only. A
 * property wrapper whose value is itself a bag owner is bagged through that value instead. A debug
 * formatter renders one property as text.
 */
package com.torvevia.rebean.wi.impl.model.props;

import com.torvevia.rebean.common.model.props.IProperty;
import com.torvevia.rebean.common.model.props.IPropertyBag;
import com.torvevia.rebean.common.model.props.IPropertyBagOwner;
import com.torvevia.rebean.common.model.props.PropertyDef;
import com.torvevia.rebean.common.model.props.ReadOnly;
import com.torvevia.rebean.internal.model.props.DefaultPropertyScanner;
import com.torvevia.rebean.internal.model.props.IPropertyBinding;
import com.torvevia.rebean.internal.model.props.IPropertyScanner;
import com.torvevia.rebean.internal.model.props.PropertyBagImpl;
import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.internal.model.props.PropertyImpl;
import com.torvevia.rebean.internal.model.props.PropertyScanner;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PropertyBagUtils {

	/**
	 * Same as the three-argument form with a null currentROMOrLocale, which is passed unchanged to
	 * the scanner.
	 */
	public static final IPropertyBag create(Locale locale, Object obj) {
		return create(locale, obj, null);
	}

	/**
	 * creates a {@link IPropertyBag} from an {@link Object}
	 */
	public static final IPropertyBag create(Locale locale, Object obj,
			String currentROMOrLocale) {

		Check.isNotNull(obj, "obj");

		// create instance
		PropertyBagImpl bag = new PropertyBagImpl(obj);

		List<IProperty> properties = new ArrayList<IProperty>();
		try {

			PropertyBinding metaBinding = obj.getClass().getAnnotation(
					PropertyBinding.class);
			Constructor<? extends IPropertyBinding> cBinding = null;
			if (null != metaBinding) {
				// The binding constructor is resolved once, before the loop. A binding class
				// without a public constructor taking an IProperty fails here with
				// NoSuchMethodException, which is wrapped below as an AssertException.
				cBinding = metaBinding.value().getConstructor(IProperty.class);
			}
			PropertyScanner metaScanner = obj.getClass().getAnnotation(
					PropertyScanner.class);
			IPropertyScanner scanner = null;

			// specific case for PropertyImpl no binding nor scanner: we try to
			// delegate get/setPropertyBag to the PropertyImpl
			// 'value' object
			if (null == metaBinding && null == metaScanner
					&& obj instanceof PropertyImpl) {
				// This applies only to a property with neither annotation: if its value owns a
				// bag, that value's bag is returned in place of this one; otherwise scanning
				// continues on the property itself.
				PropertyImpl p = (PropertyImpl) obj;
				Object pval = p.getValue();
				if (pval instanceof IPropertyBagOwner) {
					return PropertyBagUtils.create(locale, pval,
							currentROMOrLocale);
				}
			}

			// get scanner
			if (null != metaScanner) {
				// An annotated scanner class is instantiated through its no-argument constructor;
				// an unannotated class falls back to DefaultPropertyScanner.
				scanner = (IPropertyScanner) metaScanner.value().newInstance();
			} else {
				scanner = new DefaultPropertyScanner();
			}
			// scan an populate
			List<PropertyDef> propDefs = scanner.getPropertyDefs(locale, obj,
					currentROMOrLocale);
			for (PropertyDef propertyDef : propDefs) {
				// The scanner's metas may hold a display name under PROPERTY_NAME and a ReadOnly
				// entry; only a non-null ReadOnly value forces read-only, so a key mapped to null
				// leaves the property as the scanner created it.
				Map<Object, Object> metas = scanner.getMetas(propertyDef);
				// delegate property creation to scanner
				PropertyImpl newProp = (PropertyImpl) scanner.createProperty(
						locale, propertyDef, bag);
				if (null != metas.get(IProperty.PROPERTY_NAME)) {
					newProp.setName(metas.get(IProperty.PROPERTY_NAME)
							.toString());
				}

				if (null != metas.get(ReadOnly.class)) {
					newProp.forceReadOnly();
				}

				if (null != cBinding) {
					// create binding
					IPropertyBinding binding = cBinding.newInstance(newProp);
					// Each property gets its own binding instance; a null result leaves the
					// property unbound.
					if (null != binding) {
						newProp.setBinding(binding);
					}
				}

				properties.add(newProp);

			}

			// The list is installed only after every definition has been processed; a reflection
			// failure escapes as an exception and no bag is returned.
			bag.setInternalProperties(properties);

		} catch (InstantiationException e) {
			throw ExceptionBuilder.make(AssertException.class, e);
		} catch (InvocationTargetException e) {
			throw ExceptionBuilder.make(AssertException.class, e);
		} catch (IllegalAccessException e) {
			throw ExceptionBuilder.make(AssertException.class, e);
		} catch (SecurityException e) {
			throw ExceptionBuilder.make(AssertException.class, e);
		} catch (NoSuchMethodException e) {
			throw ExceptionBuilder.make(AssertException.class, e);
		}

		return bag;
	}

	/**
	 * Renders the id, type, read-only flag, name and value, one tab-indented line each, between
	 * PROPERTY[ and ], and ends with a newline; a null property fails the check.
	 */
	public static final String toString(final IProperty property) {
		Check.isNotNull(property, "property");

		 StringBuilder builder = new StringBuilder();
		 builder.append("PROPERTY["); //$NON-NLS-1$
		 builder.append("\n"); //$NON-NLS-1$
		 builder.append("\t"); //$NON-NLS-1$
		 builder.append("id="); //$NON-NLS-1$
		 builder.append(property.getID());
		 builder.append("\n"); //$NON-NLS-1$
		 builder.append("\t"); //$NON-NLS-1$
		 builder.append("type="); //$NON-NLS-1$
		 builder.append(property.getType());
		 builder.append("\n"); //$NON-NLS-1$
		 builder.append("\t"); //$NON-NLS-1$
		 builder.append("r/o="); //$NON-NLS-1$
		 builder.append(property.isReadOnly());
		 builder.append("\n"); //$NON-NLS-1$
		 builder.append("\t"); //$NON-NLS-1$
		 builder.append("name="); //$NON-NLS-1$
		 builder.append(property.getName());
		 builder.append("\n"); //$NON-NLS-1$
		 builder.append("\t"); //$NON-NLS-1$
		 builder.append("val="); //$NON-NLS-1$
		 builder.append(property.getValue());
		 builder.append("\n"); //$NON-NLS-1$
		 builder.append("]"); //$NON-NLS-1$
		 builder.append("\n"); //$NON-NLS-1$
		
		 return builder.toString();
	}

}
