package com.torvevia.rebean.wi.impl.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Implmentation of the pattern Visitor with reflexion.
 *
 * Each subclass holds its own cache of visit methods, resolved along
 * the class and interface hierarchy of the visited objects.
 * This allow to have one type of visitor in collaboration with one pool
 * of visited object.
 *
 * On the subclass just add a public visit method with this signature:
 * <code>
 *  public void visit(XXXType object)
 * </code>
 */
public class AbstractReflectVisitor {

    private static final String VISITMETHODNAME = "visit";

    /**
     * The cache field is declared below, but field initializers run before this body, so it
     * already exists when prepareMethods fills it.
     */
    protected AbstractReflectVisitor() {
        prepareMethods();
    }

    /**
     * Prepare the data for using reflexion on visit method.
     */
    private void prepareMethods() {
        // getMethods returns only public methods, inherited ones included, so a subclass visit
        // method must be public or it is never found.
        Method[] methods = getClass().getMethods();
        for (Method method : methods) {
            Class<?>[] params = method.getParameterTypes();
            // Only methods named visit with exactly one parameter are registered, keyed by that
            // parameter type.
            if (method.getName().equals(VISITMETHODNAME) &&
                    params.length == 1) {
                cache.put(params[0], method);
            }
        }
        try {
            // visitObject is the fallback for types with no matching visit method. It is public
            // here, so the lookup finds it in every subclass.
            visitobject = getClass().getMethod("visitObject", Object.class);
        } catch (SecurityException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }



    /**
     * Call the right visit method for the object to visit.
     *
     * @param o object to visit.
     */
    public void dispatch(final Object o) {
        Method method;
        // A null has no class to dispatch on, so it goes to visitNull, which throws
        // NullPointerException unless overridden.
        if (o == null) {
            visitNull();
            return;
        }
        method = getMethod(o.getClass());

        try {
            method.invoke(this, o);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // Unwrap the exception thrown by the visit method so callers see its own
            // RuntimeException; checked exceptions are wrapped once.
            Throwable t = e.getTargetException();
            if (t == null) {
                throw new RuntimeException(e);
            }

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        }
    }

    /**
     * Cache to store the visit methods.
     */
    private final Map<Class<?>, Method> cache =
            new HashMap<Class<?>, Method>();
    private Method visitobject;

    /**
     * Get a visit method for the specified class.
     *
     * @param type class type to visit.
     * @return the visit method to use.
     */
    private Method getMethod(final Class<?> type) {
        // Earlier lookups are cached under the concrete type, so repeated dispatch of one class
        // costs a single map lookup.
        Method method = cache.get(type);
        if (method != null) {
            return method;
        }

        // Superclasses are tried before interfaces, so a class match always wins. The walk stops
        // before Object, so a visit(Object) method never matches through a superclass.
        Class<?> clazz = type.getSuperclass();
        while (clazz != null && clazz != Object.class) {
            method = cache.get(clazz);
            if (method != null) {
                break;
            }
            clazz = clazz.getSuperclass();
        }

        if (method == null) {
            // Only the interfaces of the concrete type and their superinterfaces are searched, not
            // those of its superclasses.
            method = getMethod(type.getInterfaces());
        }

        if (method == null) {
            method = visitobject;
        }
        // The visitObject fallback is cached too, so later visit methods are never picked up for
        // that type.
        cache.put(type, method);
        return method;
    }

    /**
     * Get a visit method for an array of class.
     *
     * @param interfaces interfaces to look up, searched depth first.
     * @return the first visit method found, or null if none.
     */
    private Method getMethod(final Class<?>[] interfaces) {
        // Depth first, in declaration order: the first interface with a match wins over later
        // ones.
        Method method = null;
        for (Class<?> interfac : interfaces) {
            method = cache.get(interfac);
            if (method == null) {
                method = getMethod(interfac.getInterfaces());
            }
            if (method != null) {
                return method;
            }
        }

        // Null when the array is empty or nothing matched; the caller then falls back to
        // visitObject.
        return method;
    }

    /**
     * More generic visit method for the objects
     * without specific visit methods. By default it dont
     * make anything. Override this method when you really
     * want to perform a specific action on non visited objects.
     *
     * @param o Object to visit.
     */
    public void visitObject(Object o) {

    }

    /**
     * Method for process null objects.
     * By default it throws a NullPointerException.
     */
    public void visitNull() {
        throw new NullPointerException();
    }

}
