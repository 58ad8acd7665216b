package com.jalrolor.reports.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Simple in-memory registry of strings held by a singleton.
 * Duplicate values are allowed.
 */
public class StringRegistry {

	/**
	 * Created eagerly. Every method that touches entries is synchronized on this single instance.
	 */
	private static StringRegistry instance = new StringRegistry();
	/**
	 * Created on the first successful add. clear empties the list but keeps it.
	 */
	private List entries; // of String.  May be null
	
	/**
	 * Get singleton instance
	 */
	public static StringRegistry getInstance() {
		return instance;
	}

	
	/**
	 * Add value.  Ignores null and blank values, will normalize (trim) values
	 */
	public synchronized void add(String value) {
		if (value == null) return;
		String normalized = value.trim();
		if ("".equals(normalized)) return;

		if (entries == null) {
			entries = new ArrayList();
		}
		entries.add(normalized);
	}

	/**
	 * Inverse of add.  Removes one occurrence of the normalized (trimmed) value and
	 * returns true if it was found, false otherwise.  Null and blank values
	 * return false.
	 */
	public synchronized boolean remove(String value) {
		if (value == null) {
			return false;
		}
		
		String normalized = value.trim();
		if ("".equals(normalized)) {
			return false;
		}

		if (entries == null) {
			return false;
		}
		
		// Removes only the first equal entry. Example: after adding " ab " twice, removing "ab"
		// returns true and one "ab" remains.
		return entries.remove(normalized);
	}
	

	/**
	 * Clear out the "registry"
	 */
	public synchronized void clear() {
		if (entries != null) {
			entries.clear();
		}
	}
	
	
	/*
	 * Returns an unmodifiable view of the entries
	 */
	protected synchronized List getEntries() {
		// A read-only view over the live list, so later adds show through it.
		return entries == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(entries);
	}
}
