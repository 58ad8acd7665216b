package com.jalrolor.client.helper;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 *  Subclass of java.util.Properties. Behavior is exactly like Properties,
 *  except that getter methods that return enumerations of the stored
 *  attributes return them in the order they were put into the collection,
 *  rather than in hashtable order.
 */
class XMLElementAttributes extends Properties
{

	/**
	 * Keeps the keys in insertion order beside the hashtable. Every method that adds or removes
	 * keys must update both, or keys() will disagree with the stored entries.
	 */
	Vector m_orderedKeys;
	
	XMLElementAttributes() {
		m_orderedKeys = new Vector();
	}
	
	public synchronized Object put(Object key, Object value) {
		// Putting an existing key again replaces its value but keeps its original position.
		if (!containsKey(key)) {
			m_orderedKeys.add(key);
		}
		return super.put(key, value);
	}

	public synchronized Object remove(Object key) {
		m_orderedKeys.remove(key);
		return super.remove(key);
	}
	
	public synchronized void clear() {
		m_orderedKeys.clear();
		super.clear();
	}
	

  /** Copies all of the mappings from the specified Map to
* this object.
*/
  public synchronized void putAll(Map t) {
	// Keys and values are cast to String, so any other type raises ClassCastException.
	if (t == null) {
		throw new NullPointerException();
	}
	Set keys = t.keySet();
	if (keys != null) {
		Iterator keysIter = keys.iterator();
		while (keysIter.hasNext()) {
			String key = (String)keysIter.next();
			String value = (String)t.get(key);
			if (!containsKey(key)) {
				m_orderedKeys.add(key);
			}
			super.put(key,value);
		}
	}			
  }

  /** Returns an Enumeration object of the keys of those
* mappings in this object.
* @return an Enumeration object of the keys of those
* mappings in this object.
*/
  public synchronized Enumeration keys() {
	// The enumeration reads the live vector rather than a copy, so changes made while enumerating
	// are seen by it.
	return new EnumProperties(m_orderedKeys);
  }

  /** Returns an Enumeration object of the keys of those
* mappings in this object.
* @return an Enumeration object of the keys of those
* mappings in this object.
*/
  public Enumeration propertyNames() {
	return new EnumProperties(m_orderedKeys);
  }

  /** An Enumeration object that returns elements out of the
* orderedKeys vector.
* @see java.util.Enumeration
*/
class EnumProperties implements Enumeration {

  Vector orderedKeys;
  int m_curPos = 0;

  /**
	* Constructs an Enumeration object
	*/
  EnumProperties(Vector orderedKeys) {
	this.orderedKeys = orderedKeys;
  }

  /**
* Returns true if the enumeration contains more elements;
* false otherwise.
* @return true if the enumeration contains more elements;
* false otherwise.
* @see java.util.Enumeration#hasMoreElements()
*/
  public boolean hasMoreElements() {
	if (orderedKeys != null) {
		return (orderedKeys.size() - m_curPos ) > 0;
	}
	return false;
  }

  /**
* Returns the next element of the enumeration,
* null if no more elements
* @return the next element of the enumeration,
* null if no more elements
* @see java.util.Enumeration#nextElement()
*/
  public Object nextElement() {
	  if (hasMoreElements()) {
		  return orderedKeys.get(m_curPos++);
		}
	  return null;
  }
}

}
