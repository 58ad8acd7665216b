package com.dranetor.celib.properties;

import java.util.Iterator;

/**
 * Reads the properties of a packed bag one by one. initialize takes the packed form; next then
 * returns an Output for each property, in the order in which they were packed.
 */
public interface IBagUnpacker extends Iterator
{
    public void initialize(Object src);

    /**
     * The factory that makes the unpackers for the nested bags of this one.
     */
    public IBagUnpackerFactory getNestedUnpackerFactory();

    public boolean isLazy();

    public Object unpackRawValue(Object rawValue, int type, IPropertyFactory bag) throws UnsupportedOperationException;

    public interface IBagUnpackerFactory
    {
        public IBagUnpacker makeUnpacker();
    }

    /**
     * One unpacked property. A nested bag comes as its packed form, which the bag unpacks with an
     * unpacker from getNestedUnpackerFactory when the flags mark the property as a container.
     */
    public static class Output
    {
        public final Integer id;
        public final Object value;
        public final int flags;

        public Output(Integer id, Object value, int flags)
        {
            this.id = id;
            this.value = value;
            this.flags = flags;
        }
    }
}
