/*
 * Lets subclasses visit query spec model objects by supplying an inner switch. visit dispatches
 * each object through that switch, and objects the switch does not otherwise handle reach
 * defaultCase, which calls visitDefault. By default that returns CONTINUE, which is null.
 */
package com.sap.sl.queryspec.util;

import com.sap.sl.core.emf.util.EObjects;
import com.sap.sl.queryspec.QuerySpec;

import org.eclipse.emf.ecore.EObject;

public abstract class QuerySpecVisitor<T> {

    protected abstract AbstractInnerSwitch innerSwitch();

    protected T visitDefault(EObject object) {
        return CONTINUE();
    }

    protected final T STOP(T result) {
        return result;
    }

    /**
     * Returns the visitor itself, a non-null marker that differs from CONTINUE's null.
     */
    protected final Object STOP() {
        return this;
    }

    protected final T CONTINUE() {
        return null;
    }

    public final T visit(EObject object) {
        return innerSwitch().doSwitch(object);
    }

    public final void visitDescendants(QuerySpec qs) {
        // The results of visit are discarded, so returning STOP does not end this loop early.
        for (EObject object : EObjects.descendants(qs))
            visit(object);
    }

    public abstract class AbstractInnerSwitch extends QueryspecSwitch<T> {
        protected AbstractInnerSwitch() {
        }

        @Override
        public final T defaultCase(EObject object) {
            return visitDefault(object);
        }
    }
}
