/*
 * Presents a backing map of internal keys and values as a map of external types, converting on
 * each access through two ObjectConverter instances. convertInt turns an external argument into
 * its internal form before a lookup, and convertExt turns internal results back out. The key,
 * value and entry views wrap the backing map's own views, so they follow its later changes.
 * Insertions throw, while clear and remove go through to the backing map.
 */
package com.torvevia.rebean.common.util.objectconverter;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ConversionMap<KK, KT, KS extends KK, VK, VT, VS extends VK>
        implements Map<KK, VK>, Serializable {

    private static final long serialVersionUID = 1L;
    private final ObjectConverter<KT, KS> keyconverter;
    private final ObjectConverter<VT, VS> valueconverter;
    /**
     * Backing map that every query reads directly, so changes made through it show up in this view
     * at once.
     */
    private final Map<? extends KT, ? extends VT> intMap;

    public ConversionMap(ObjectConverter<KT, KS> keyconverter,
            ObjectConverter<VT, VS> valueconverter,
            Map<? extends KT, ? extends VT> intMap) {
        this.keyconverter = keyconverter;
        this.valueconverter = valueconverter;
        this.intMap = intMap;
    }

    protected Map<? extends KT, ? extends VT> getInternalMap() {
        return intMap;
    }

    protected final ObjectConverter<KT, KS> getKeyConverter() {
        return keyconverter;
    }

    protected final ObjectConverter<VT, VS> getValueConverter() {
        return valueconverter;
    }

    public void clear() {
        intMap.clear();
    }

    /**
     * A key of the wrong external type makes keyconvert return null. The non-null check on the
     * argument tells that case apart from a real null key, which is still looked up in the backing
     * map.
     */
    public boolean containsKey(Object key) {
        KT t = keyconvert(key);
        // key pas dans modele externe
        if ((key != null) && (t == null)) {
            return false;
        }
        return getInternalMap().containsKey(t);
    }

    /**
     * Same rule as containsKey: a non-null value that fails to convert cannot be present, so the
     * backing map is not searched.
     */
    public boolean containsValue(Object value) {
        VT t = valueconvert(value);
        // value pas dans modele externe
        if ((value != null) && (t == null)) {
            return false;
        }
        return getInternalMap().containsValue(t);
    }

    /**
     * Each internal entry is wrapped in a ConversionEntry as it is reached, and EntryConverter
     * unwraps one by casting back to ConversionEntry.
     */
    public Set<Map.Entry<KK, VK>> entrySet() {
        return new ConversionSet<Map.Entry<KK, VK>, Map.Entry<? extends KT, ? extends VT>, Map.Entry<KK, VK>>(
                new EntryConverter(), intMap.entrySet());
    }

    @SuppressWarnings("unchecked")
    private class EntryConverter implements
            ObjectConverter<Entry<? extends KT, ? extends VT>, Entry<KK, VK>> {

        public EntryConverter() {
        }

        public Entry<KK, VK> convertExt(Entry<? extends KT, ? extends VT> t) {
            return new ConversionEntry(t);
        }

        /**
         * Accepts only entries produced by this map; any other Entry implementation throws
         * ClassCastException at the cast.
         */
        public Entry<? extends KT, ? extends VT> convertInt(Entry<KK, VK> s) {
            return ((ConversionEntry) s).getInternalEntry();
        }

    }

    /**
     * The looked-up value is converted out even when the key is absent, so the result is whatever
     * the value converter returns for null.
     */
    public VK get(Object key) {
        KT t = keyconvert(key);
        // key pas dans modele externe
        if ((key != null) && (t == null)) {
            return null;
        }
        VT v = getInternalMap().get(t);
        return valueconverter.convertExt(v);
    }

    public boolean isEmpty() {
        return getInternalMap().isEmpty();
    }

    public Set<KK> keySet() {
        return new ConversionSet<KK, KT, KS>(keyconverter, getInternalMap()
                .keySet());
    }

    public Collection<VK> values() {
        return new ConversionCollection<VK, VT, VS>(valueconverter,
                getInternalMap().values());
    }

    // unmodifiable
    public VK put(KK key, VK value) {
        // Both put and putAll throw, so entries can only be added through the backing map itself.
        throw new UnsupportedOperationException();
    }

    public void putAll(Map<? extends KK, ? extends VK> t) {
        throw new UnsupportedOperationException();
    }

    /**
     * Unlike put, removal reaches the backing map, and the removed internal value is converted out
     * before it is returned.
     */
    public VK remove(Object key) {
        KT t = keyconvert(key);
        // key pas dans modele externe
        if ((key != null) && (t == null)) {
            return null;
        }
        VT v = intMap.remove(t);
        return valueconverter.convertExt(v);
    }

    public int size() {
        return intMap.size();
    }

    // helpers
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected final KT keyconvert(Object o) {
        // The raw cast lets any Object reach convertInt. An argument the converter cannot take
        // raises ClassCastException, which is caught and read as "not a key of this map",
        // returning null.
        try {
            return (KT) ((ObjectConverter) keyconverter).convertInt(o);
        }
        // Expected
        catch (ClassCastException e) {
            return null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected final VT valueconvert(Object o) {
        // Same pattern for values: a ClassCastException means the object cannot be a value of this
        // map.
        try {
            return (VT) ((ObjectConverter) valueconverter).convertInt(o);
        }
        // Expected
        catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * No catch here, so the argument must really be a KS; any mismatch surfaces as an exception
     * from the converter.
     */
    protected final KT keydirectConvert(KK o) {
        return keyconverter.convertInt((KS) o);
    }

    protected final VT valuedirectConvert(VK o) {
        return valueconverter.convertInt((VS) o);
    }

    /**
     * Keeps only the internal entry and converts its key and value on every call, so reads follow
     * later changes to that entry; setValue throws.
     */
    private class ConversionEntry implements Map.Entry<KK, VK>, Serializable {
        private static final long serialVersionUID = 1L;
        private final Entry<? extends KT, ? extends VT> intEntry;

        public ConversionEntry(Entry<? extends KT, ? extends VT> intEntry) {
            this.intEntry = intEntry;
        }

        protected Entry<? extends KT, ? extends VT> getInternalEntry() {
            return intEntry;
        }

        public KK getKey() {
            return getKeyConverter().convertExt(intEntry.getKey());
        }

        public VK getValue() {
            return getValueConverter().convertExt(intEntry.getValue());
        }

        public VK setValue(VK value) {
            throw new UnsupportedOperationException();
        }
    }

}
