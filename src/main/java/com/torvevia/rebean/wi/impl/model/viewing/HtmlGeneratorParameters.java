package com.torvevia.rebean.wi.impl.model.viewing;

import com.torvevia.rebean.wi.model.viewing.IHtmlGeneratorParameters;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * An {@code IHtmlGeneratorParameters} object allows clients to configure many
 * report HTML generation properties. The configuration is stored as hash map
 * in {@code HashMap<String, String>()}.
 * <p>
 * Everything you need to know to build this object is a list of assignments
 * with string keys and values. You've been warned: this object CAN NOT do any
 * parameter validation! Again, be warned that an incorrect configuration may
 * produce an unusable HTML page!
 * 
 * @see IHtmlGeneratorParameters
 */
public class HtmlGeneratorParameters implements IHtmlGeneratorParameters, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * No key or value is validated. HashMap also accepts null keys and values, and its iteration
	 * order is unspecified.
	 */
	private final HashMap<String, String>	parameters		= new HashMap<String, String>(2);

	public void clear() {
		assert parameters != null;
		parameters.clear();
	}
	public boolean containsKey(Object key) {
		assert parameters != null;
		return parameters.containsKey(key);
	}
	public boolean containsValue(Object value) {
		assert parameters != null;
		return parameters.containsValue(value);
	}
	/**
	 * The views returned here and by keySet and values are backed by the map. Removing through
	 * them changes the parameters.
	 */
	public Set<Map.Entry<String, String>> entrySet() {
		assert parameters != null;
		return parameters.entrySet();
	}
	/**
	 * Returns null both for a missing key and for a key mapped to null. Use containsKey to tell
	 * them apart.
	 */
	public String get(Object key) {
		assert parameters != null;
		return parameters.get(key);
	}
	public boolean isEmpty() {
		assert parameters != null;
		return parameters.isEmpty();
	}
	public Set<String> keySet() {
		assert parameters != null;
		return parameters.keySet();
	}
	/**
	 * Returns the previous value for the key, or null if there was none.
	 */
	public String put(String key, String value) {
		assert parameters != null;
		return parameters.put(key, value);
	}
	public void putAll(Map<? extends String, ? extends String> map) {
		assert parameters != null;
		parameters.putAll(map);
	}
	public String remove(Object key) {
		assert parameters != null;
		return parameters.remove(key);
	}
	public int size() {
		assert parameters != null;
		return parameters.size();
	}
	public Collection<String> values() {
		assert parameters != null;
		return parameters.values();
	}
}
