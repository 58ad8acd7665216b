package com.torvevia.rebean.internal.util;

import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.exception.common.AssertException;
import com.torvevia.sdk.core.internal.exception.AbstractRuntimeBaseException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reflection helpers.
 */
public class ReflectUtils
{
	/**
	 * Searches for a field in an object.
	 * 
	 * @param target
	 * @param name
	 * @return
	 */
	public static final Field getField(Object target, String name)
	{
		// name must be non-empty because the fallbacks below read its first character.
		Check.isNotNull(target, "target");
		Check.isNotEmpty(name, "name");
		
		Field field = null;
		
		try
		{
			// Only fields declared on the runtime class of target are found, not inherited ones.
			// The exact name is tried first, then with the first letter lowered ("Width" to
			// "width"), then fully lowered ("MaxRows" to "maxrows").
			field = searchField(target, name);
		}
		catch (NoSuchFieldException e)
		{
			// change first letter to lower case
			String mod1 = Character.toLowerCase(name.charAt(0)) + name.substring(1);
			try
			{
				field = searchField(target, mod1);
			}
			catch (NoSuchFieldException e1)
			{
				// change all letter to lower case
				String mod2 = name.toLowerCase(Locale.ENGLISH); // default the locale
																// as we don't know what
																// locale to use and
																// this is used for
																// identifiers anyway
				try
				{
					field = searchField(target, mod2);
				}
				catch (NoSuchFieldException e2)
				{
					// Only the NoSuchFieldException from the last attempt is kept as the cause.
					throw new RuntimeException(e2);
				}
			}
		}
		return field;
	}
	
	public static final Field[] getFields(Class<?> target, Class<?> fieldType)
	{
		Check.isNotNull(target, "target");
		Check.isNotNull(fieldType, "fieldType");
		
		final List<Field> typeFields = new ArrayList<Field>();
		// Only fields declared on target are checked. The type must equal fieldType exactly, so
		// subtypes and boxed or primitive counterparts do not match. Returns an empty array when
		// nothing matches.
		final Field[] fs = target.getDeclaredFields();
		for (Field crtField : fs)
		{
			if (crtField.getType().equals(fieldType))
				typeFields.add(crtField);
		}
		return typeFields.toArray(new Field[typeFields.size()]);
	}
	
	/**
	 * Searches for a getter method in an object.
	 * 
	 * @param target
	 * @param name
	 * @return
	 */
	public static final Method getGetter(Object target, String name)
	{
		Check.isNotNull(target, "target");
		Check.isNotNull(name, "name");
		
		Method readMethod = null;
		try
		{
			// The prefix is prepended without changing case, so name must already be capitalized
			// as in the method ("Name" finds getName). Only public methods are found, inherited
			// ones included. "get" wins over "is".
			readMethod = searchMethod(target, name, "get", null);
		}
		catch (NoSuchMethodException e)
		{
			try
			{
				readMethod = searchMethod(target, name, "is", null);
			}
			catch (NoSuchMethodException e1)
			{
				throw new RuntimeException(e1);
			}
		}
		return readMethod;
	}
	
	/**
	 * Searches for a setter method in an object.
	 * 
	 * @param target
	 * @param name
	 * @param type
	 * @return
	 */
	public static final Method getSetter(Object target, String name, Class<?> type)
	{
		Check.isNotNull(target, "target");
		Check.isNotNull(name, "name");
		Check.isNotNull(type, "type");
		
		Method writeMethod = null;
		
		try
		{
			// The parameter type must match the declared one exactly, with no widening or boxing.
			writeMethod = searchMethod(target, name, "set", type);
		}
		catch (NoSuchMethodException e)
		{
			throw new RuntimeException(e);
		}
		return writeMethod;
	}
	
	// Private
	
	/**
	 * @param target
	 * @param name
	 * @return
	 * @throws NoSuchFieldException
	 */
	private static final Field searchField(Object target, String name) throws NoSuchFieldException
	{
		Field field = null;
		try
		{
			field = target.getClass().getDeclaredField(name);
		}
		catch (SecurityException e)
		{
			throw new RuntimeException(e);
		}
		return field;
	}
	
	/**
	 * @param target
	 * @param name
	 * @param prefix
	 * @param arg
	 * @return
	 * @throws NoSuchMethodException
	 */
	private static final Method searchMethod(Object target, String name, String prefix, Class<?> arg) throws NoSuchMethodException
	{
		Method method = null;
		try
		{
			Class<?>[] args = null;
			if (arg != null)
				args = new Class[] { arg };
			
			// A null argument list looks up a method with no parameters.
			method = target.getClass().getMethod(prefix + name, args);
		}
		catch (SecurityException e)
		{
			throw new RuntimeException(e);
		}
		return method;
	}
	
	public static final Method searchMethod(Object target, Class<? extends Annotation> annotation)
	{
		Method annotatedMethod = null;
		try
		{
			// The order of getMethods is unspecified, so when several methods are annotated, which
			// one is returned is not fixed. Returns null when none is annotated.
			final Method[] allMethods = target.getClass().getMethods();
			for (Method method : allMethods)
			{
				if (method.isAnnotationPresent(annotation))
					return method;
			}
		}
		catch (SecurityException e)
		{
			throw ExceptionBuilder.make(AssertException.class, e);
		}
		return annotatedMethod;
	}
	
	public static List<Method> searchMethods(Object target, Class<? extends Annotation> annotation)
	{
		// Returns an empty list, never null, when nothing is annotated.
		final List<Method> annotatedMethods = new ArrayList<Method>(0);
		try
		{
			final Method[] allMethods = target.getClass().getMethods();
			for (Method method : allMethods)
			{
				if (method.isAnnotationPresent(annotation))
					annotatedMethods.add(method);
			}
		}
		catch (SecurityException e)
		{
			throw ExceptionBuilder.make(AssertException.class, e);
		}
		return annotatedMethods;
	}
	
	/**
	 * Invokes a method on a target object with the given arguments.
	 * 
	 * @param target
	 * @param method
	 * @param args
	 * @return
	 */
	public static final Object invokeMethod(final Object target, final Method method, final Object[] args)
	{
		// target is required even though a static method would ignore it. A null method returns
		// null without invoking anything, and so does a void method.
		Check.isNotNull(target, "target");
		Object obj = null;
		
		if (method != null)
		{
			try
			{
				obj = method.invoke(target, args);
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException(e); // FIXME: finer exception
			}
			catch (InvocationTargetException e)
			{
				final Throwable te = e.getTargetException();
				// The SDK's own runtime exceptions escape unwrapped so callers can catch them
				// directly. Anything else arrives wrapped, with the InvocationTargetException as
				// cause.
				if (te != null && te instanceof AbstractRuntimeBaseException)
				{
					throw (AbstractRuntimeBaseException) te;
				}
				throw new RuntimeException(e); // FIXME: finer exception
			}
			
		}
		return obj;
	}
	
	/**
	 * Gets a value on a field from a target object.
	 * 
	 * @param target
	 * @param field
	 */
	public static final Object getValue(final Object target, final Field field)
	{
		Check.isNotNull(target, "target");
		
		Object value = null;
		
		// A null field yields null, and setValue likewise does nothing. Neither call changes
		// accessibility, so an inaccessible field ends in a RuntimeException.
		if (field != null)
		{
			try
			{
				value = field.get(target);
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException(e); // FIXME : finer exceptions
			}
		}
		return value;
	}
	
	/**
	 * Sets a value on a field of a target object.
	 * 
	 * @param target
	 * @param field
	 * @param value
	 */
	public static final void setValue(final Object target, final Field field, final Object value)
	{
		Check.isNotNull(target, "target");
		
		if (field != null)
		{
			try
			{
				field.set(target, value);
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException(e); // FIXME : finer exceptions
			}
		}
	}
	
	/**
	 * Gets annotated interfaces.
	 * 
	 * @param type
	 * @param annClass
	 * @return
	 */
	public static final Class<?>[] getInterfaces(Class<?> type, Class<? extends Annotation> annClass)
	{
		final List<Class<?>> annTypes = new ArrayList<Class<?>>();
		
		// check for annotated interfaces
		final Class<?>[] iTypes = type.getInterfaces();
		for (Class<?> iType : iTypes)
		{
			if (annClass == null || iType.isAnnotationPresent(annClass))
				annTypes.add(iType);
		}
		return annTypes.toArray(new Class[annTypes.size()]);
	}
}
