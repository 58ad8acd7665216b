package com.torvevia.sdk.core.model;

/**
 * Completes the objects that Core.create makes, such as attaching them to a document.
 *
 * @param <I> the objects it accepts
 */
public interface Initializer<I extends Instanciable>
{
    /**
     * @return the value, initialized
     */
    <X extends I> X init(X value);
}
