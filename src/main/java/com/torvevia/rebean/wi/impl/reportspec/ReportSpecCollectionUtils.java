package com.torvevia.rebean.wi.impl.reportspec;

import com.torvevia.rebean.common.model.IList;
import com.torvevia.rebean.common.util.objectconverter.ObjectConverter;
import com.torvevia.rebean.common.util.objectconverter.TrivialConverter;
import com.torvevia.rebean.wi.model.reportspec.MovableList;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Collection utilities for ReportSpec.
 */
public class ReportSpecCollectionUtils {
  
  /**
   * One shared instance backed by an immutable empty list, so adding to it or moving in it throws
   * rather than changing it.
   */
  private static final MovableList EMPTY_LIST = new DecoredMovableList<Object>(Collections.<Object>emptyList(), new RemoveReaddMover<Object>(Collections.<Object>emptyList()));

  /**
   * Make an list implementation of simple 1-1 element conversion.
   * @param <T> common element type of the lists, as seen by user.
   * @param originallist
   * @return list with 1-1 conversion of the list elements to view them as asked: compatible with <T>.
   */
  public static <T> MovableList<T> movableList(IList<T> originallist) {
    // Same element type on both sides, so the list shows the original elements as T.
    return new MovableConversionList<T, T, T>(new TrivialConverter<T>(), originallist);
  }

  /**
   * Make an list implementation of simple 1-1 element conversion.
   * @param <T> common element type of the lists, as seen by user.
   * @param <S> element type of the final conversion list, as seen by the user.
   * @param <E> element type of the original internal list.
   * @param finalClass reflection detect class of the list for a user.
   * @param converter conversion of the whole list as viewed by the user to / from the internal
   * @param originallist
   * @return list with 1-1 conversion of the list elements to view them as asked: compatible with <T>.
   */
  public static <T, S extends T, E> MovableList<T> conversionMovableList(Class<T> finalClass, ObjectConverter<E, S> converter, IList<E> originallist) {
    // S must extend T so that converted elements can be handed out as T.
    return new MovableConversionList<T, E, S>(converter, originallist);
  }
  
  /**
   * Get an empty movable list
   * @return empty list
   */
  @SuppressWarnings("unchecked")
  public static <T> MovableList<T> emptyMovableList() {
    // The raw-to-generic cast is sound only because this list never holds an element.
    return EMPTY_LIST;
  }
  
  /**
   * Decorator  that decorates a regular list to create a movable list.
   * Mainly the life cycle still stands with the internal list. Calling move() internal can create a new internal list, though.
   * Therefore don't keep copy references of the inner list. You must access it through the decorator at all time.
   */
  public static class DecoredMovableList<E> implements MovableList<E>{
    
    /**
     * The mover must work on this same internal list, or move() would reorder a list this
     * decorator never reads.
     */
    DecoredMovableList(List<E> internallist, DecoredMover mover) {
      this.internallist = internallist;
      this.mover = mover;
    }

    private List<E> internallist;
    
    private DecoredMover mover;
    
    
    public void move(int from, int to) {
      mover.move(from, to);
    }

    
    
    public boolean add(E element) {
      return internallist.add(element);
    }

    public void add(int index, E element) {
      internallist.add(index, element);
    }

    public boolean addAll(Collection<? extends E> elements) {
      return internallist.addAll(elements);
    }

    public boolean addAll(int index, Collection<? extends E> elements) {
      return internallist.addAll(index, elements);
    }

    public void clear() {
      internallist.clear();
    }

    public boolean contains(Object object) {
      return internallist.contains(object);
    }

    public boolean containsAll(Collection<?> objects) {
      return internallist.containsAll(objects);
    }

    public E get(int index) {
      return internallist.get(index);
    }

    public int indexOf(Object object) {
      return internallist.indexOf(object);
    }

    public boolean isEmpty() {
      return internallist.isEmpty();
    }

    public Iterator<E> iterator() {
      return internallist.iterator();
    }

    public int lastIndexOf(Object object) {
      return internallist.lastIndexOf(object);
    }

    public ListIterator<E> listIterator() {
      return internallist.listIterator();
    }

    public ListIterator<E> listIterator(int index) {
      return internallist.listIterator(index);
    }

    public boolean remove(Object object) {
      return internallist.remove(object);
    }

    public E remove(int index) {
      return internallist.remove(index);
    }

    public boolean removeAll(Collection<?> objects) {
      return internallist.removeAll(objects);
    }

    public boolean retainAll(Collection<?> objects) {
      return internallist.retainAll(objects);
    }

    public E set(int index, E element) {
      return internallist.set(index, element);
    }

    public int size() {
      return internallist.size();
    }

    public List<E> subList(int fromIndex, int toIndex) {
      // Per the List contract this is a view, so changes through it reach the internal list.
      return internallist.subList(fromIndex, toIndex);
    }

    public Object[] toArray() {
      return internallist.toArray();
    }

    public <T> T[] toArray(T[] array) {
      return internallist.toArray(array);
    }
    
  }
  
  /**
   * Mover outside of the conversion
   */
  public interface DecoredMover {
    /** Move internally. Recreate new internallist if needed */
    void move(int from, int to);
  }
  
  /**
   * Mover : do a remove and readd of the element.
   */
  public static class RemoveReaddMover<E> implements DecoredMover{
    private List<E> internallist;
    public RemoveReaddMover(List<E> internallist) {
      this.internallist = internallist;
    }
    
    /**
     * "to" indexes the list after removal. Example: [a, b, c, d] with move(0, 2) gives [b, c, d],
     * then [b, c, a, d]. Valid ranges are 0 <= from < size and 0 <= to <= size - 1.
     */
    public void move(int from, int to) {
      E element = internallist.remove(from);
      internallist.add(to , element);
    }
    
  }
}
