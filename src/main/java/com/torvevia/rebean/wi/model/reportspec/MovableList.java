/*
 * A List that also offers move(from, to) to reorder its elements.
 */
package com.torvevia.rebean.wi.model.reportspec;

import java.util.List;

public interface MovableList <E> extends List<E> {

    void move(int from, int to);
}
