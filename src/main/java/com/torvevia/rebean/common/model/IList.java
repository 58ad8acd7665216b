/*
 * List adding a move of an element between two indices.
 */
package com.torvevia.rebean.common.model;

import java.util.List;

public interface IList<E> extends List<E> {

    int move(int sourceIndex, int destIndex);
}
