/*
 * Joins the generic object-wrapper base to the IRebeanAdapter contract; subclasses supply the
 * context, document, workspace and wrapped-object accessors.
 */
package com.torvevia.rebean.wi.internal.adapt;

import com.torvevia.rebean.common.util.wrapper.defaults.AbstractObjectWrapper;

public abstract class AbstractLegacyObjectWrapper<T, S extends AbstractLegacyObjectWrapper<T, S>> extends AbstractObjectWrapper<S> implements IRebeanAdapter<T> {

    protected AbstractLegacyObjectWrapper() {
    }
}
