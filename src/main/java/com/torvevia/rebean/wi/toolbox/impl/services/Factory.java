/*
 * A source of values of type T, each obtained by calling make.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

public interface Factory <T> {

    T make();
}
