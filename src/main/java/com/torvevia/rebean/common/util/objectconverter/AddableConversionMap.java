package com.torvevia.rebean.common.util.objectconverter;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * AddableConversionMap class extends ConversionMap by enabling the insertion,
 * putAll and removal of elements in the internal map.
 * 
 * <p>
 * Except this, this class offers an identical interface as {@link ConversionMap}.
 * </p>
 * 
 * @param <KK>
 *            The external key type. This type is upcastable (staticly or
 *            dynamicaly) to <tt>KT</tt>.
 * @param <KT>
 *            The internal key type.
 * @param <KS>
 *            The maxmimum type specialization contained in the map's key set.
 * @param <VK>
 *            The external value type. This type is upcastable (staticly or
 *            dynamicaly) to <tt>VT</tt>.
 * @param <VT>
 *            The internal value type.
 * @param <VS>
 *            The maxmimum type specialization contained in the map's value
 *            collection.
 * 
 * @see ConversionMap
 */
public class AddableConversionMap<KK, KT, KS extends KK, VK, VT, VS extends VK>
	extends ConversionMap<KK, KT, KS, VK, VT, VS> {

	private static final long	serialVersionUID	= 1L;

	/**
	 * Constructor.
	 * 
	 * @param keyconverter
	 *            The converter to use to translate, if necessary, keys between
	 *            both external and internal representations.
	 * @param valueconverter
	 *            The converter to use to translate, if necessary, values
	 *            between both external and internal representations.
	 * @param intMap
	 *            The internal map.
	 */
	@SuppressWarnings("unchecked")
	public AddableConversionMap(ObjectConverter<KT, KS> keyconverter,
		ObjectConverter<VT, VS> valueconverter, Map<KT, VT> intMap) {
		super(keyconverter, valueconverter, intMap);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Map<KT, VT> getInternalMap() {
		// This cast holds because the constructor takes a Map<KT, VT>, which allows put.
		return (Map<KT, VT>)super.getInternalMap();
	}

	@Override
	public Set<KK> keySet() {
		// A live view of the internal key set. Adding through it converts each key into internal
		// form.
		return new AddableConversionSet<KK, KT, KS>(getKeyConverter(),
			getInternalMap().keySet());
	}

	@Override
	public Collection<VK> values() {
		// A live view of the internal values. Changes through it write to the internal map.
		return new AddableConversionCollection<VK, VT, VS>(getValueConverter(),
			getInternalMap().values());
	}

	@Override
	public VK put(KK key, VK value) {
		// Key and value are both converted first. With no previous mapping, t is null, so the
		// value converter receives null here.
		VT t = getInternalMap().put(keydirectConvert(key),
			valuedirectConvert(value));
		return getValueConverter().convertExt(t);
	}

	@Override
	public void putAll(Map<? extends KK, ? extends VK> t) {
		// Each entry goes through put, so every key and value is converted.
		for (Map.Entry<? extends KK, ? extends VK> entry : t.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

	@Override
	public Set<Entry<KK, VK>> entrySet() {
		// Entries are wrapped on the way out and unwrapped on the way in by EntryConverter.
		return new AddableConversionSet<Entry<KK, VK>, Entry<KT, VT>, Entry<KK, VK>>(
			new EntryConverter(), getInternalMap().entrySet());
	}

	/////////////////////////////////////////////////////
	// EntryConverter
	/////////////////////////////////////////////////////
	private class EntryConverter implements
		ObjectConverter<Map.Entry<KT, VT>, Map.Entry<KK, VK>> {

		public EntryConverter() {
			// Nothing to be done here.
		}

		public Entry<KK, VK> convertExt(Entry<KT, VT> t) {
			return new AddableConversionEntry(t);
		}

		@SuppressWarnings("unchecked")
		public Entry<KT, VT> convertInt(Map.Entry<KK, VK> s) {
			// Only entries produced by this map can be unwrapped. Any other Map.Entry throws
			// ClassCastException, which the query methods turn into "not found".
			return ((AddableConversionMap<KK, KT, KS, VK, VT, VS>.AddableConversionEntry) s)
				.getInternalEntry();
		}
	}

	/////////////////////////////////////////////////////
	// AddableConversionEntry
	/////////////////////////////////////////////////////
	private class AddableConversionEntry implements Map.Entry<KK, VK>,
		Serializable {

		private static final long				serialVersionUID	= 1L;

		/**
		 * The entry the internal map supplied. Writes through setValue reach the map directly.
		 */
		private final Map.Entry<KT, VT>	intEntry;

		public AddableConversionEntry(Map.Entry<KT, VT> intEntry) {
			this.intEntry = intEntry;
		}

		protected Map.Entry<KT, VT> getInternalEntry() {
			return intEntry;
		}

		public KK getKey() {
			return getKeyConverter().convertExt(intEntry.getKey());
		}

		public VK getValue() {
			return getValueConverter().convertExt(intEntry.getValue());
		}

		public VK setValue(VK value) {
			// Writes through to the internal map and returns the old value in external form.
			VT t = intEntry.setValue(valuedirectConvert(value));
			return getValueConverter().convertExt(t);
		}
	}

}
