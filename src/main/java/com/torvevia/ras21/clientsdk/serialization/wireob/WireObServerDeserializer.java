package com.torvevia.ras21.clientsdk.serialization.wireob;

import com.torvevia.ras21.clientsdk.SerializationException;
import com.torvevia.ras21.clientsdk.errors.RAS21SDKResourceBundle;
import com.torvevia.ras21.clientsdk.serialization.IServerDeserializerFactory;
import com.torvevia.ras21.clientsdk.serialization.ObjectDeserializer;
import com.dranetor.celib.conversion.IntegerConversion;
import com.dranetor.celib.properties.IBagUnpacker;
import com.dranetor.celib.properties.IDHelper;
import com.dranetor.celib.properties.Property;
import com.dranetor.celib.properties.PropertyArrayHelper;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.PropertyIDs;
import com.dranetor.enterprise.ocaframework.WireOb3Unpacker;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * Class for deserializing using the protocol WireOb3
 */
public class WireObServerDeserializer extends ObjectDeserializer {

    public WireObServerDeserializer(final IServerDeserializerFactory i_factory) {
        super(i_factory);
    }

    /**
     * Initializes the deserializer by deserializating the given string. The
     * protocol of the given string should match that of the deserializer. This
     * method should be called immediately after the deserializer has been
     * constructed and before any attempts are made to obtain object
     * information from the deserializer.
     * 
     * @param i_productLocale The locale of the environment
     * @param i_sSerialized The serialized string to deserialize
     * @throws SerializationException Events processing error
     */
    public void initFromSerializedString(final Locale i_productLocale, final String i_sSerialized)
            throws SerializationException {

        // Must run before any getter, since every getter reads only m_propertyBag. The locale
        // argument is not used here.
        IBagUnpacker unpacker = new WireOb3Unpacker();

        unpacker.initialize(i_sSerialized);

        m_propertyBag.unpack(unpacker);
    }

    /**
     * Obtains the name of the object contained in the serialized form
     * 
     * @return the name of the object
     */
    public String getObjectName() {
        // Read straight from the bag, without the existence check that getBoolean and getInteger
        // make.
        return m_propertyBag.getString("CLSID");
    }

    /**
     * Obtains the names of the members contained in the serialized form
     * 
     * @return the names of the members
     */
    public Set<String> getNames() {
        Set<String> names = new HashSet<String>();

        Set<Integer> ids = m_propertyBag.keySet();
        for (Iterator<Integer> iter = ids.iterator(); iter.hasNext();) {
            Integer id = iter.next();
            String name = IDHelper.idToName(id);

            // CLSID holds the object name returned by getObjectName, so it is left out of the
            // member names. The comparison is case-sensitive.
            if (name.compareTo("CLSID") != 0) {
                names.add(name);
            }
        }

        return names;
    }

    /**
     * Looks up the member in the serialized string specified by i_sName and
     * returns its value as a boolean.
     * 
     * @param i_productLocale The locale of the environment
     * @param i_sName The name of the member
     * @return The value of the member as a boolean
     * @throws SerializationException Events processing error
     */
    public boolean getBoolean(final Locale i_productLocale, final String i_sName) throws SerializationException {

        // There are two separate failures. An ID for the name that is absent from the bag gives
        // RASLIB9019, and a present ID with no retrievable item gives RASLIB9020.
        if (!m_propertyBag.containsKey(IDHelper.nameToID(i_sName))) {
            throw new SerializationException(0, RAS21SDKResourceBundle.getString("ERR_URL_INVL_ARG", i_productLocale,
                    i_sName), "RASLIB9019", "Could not retrieve boolean by that name");
        }

        Property property = m_propertyBag.getItem(i_sName);
        if (property == null) {
            throw new SerializationException(0, RAS21SDKResourceBundle.getString("ERR_URL_INVL_ARG", i_productLocale,
                    i_sName), "RASLIB9020", "Could not retrieve boolean by that name");
        }

        Object value = property.getValue();
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        } else if (value.toString().equals("1") || value.toString().equalsIgnoreCase("true")) {
            return true;
        } else if (value.toString().equals("0") || value.toString().equalsIgnoreCase("false")) {
            return false;
        } else {
            throw new SerializationException(0, RAS21SDKResourceBundle.getString("ERR_URL_INVL_ARG", i_productLocale,
                    i_sName), "RASLIB9021", "Invalid boolean value");
        }
    }

    /**
     * Looks up the member in the serialized string specified by i_sName and
     * returns its value as an integer.
     * 
     * @param i_productLocale The locale of the environment
     * @param i_sName The name of the member
     * @return The value of the member as an integer
     * @throws SerializationException Events processing error
     */
    public int getInteger(final Locale i_productLocale, final String i_sName) throws SerializationException {

        // The same two-step check as getBoolean, with RASLIB9022 for a missing ID and RASLIB9023
        // for a missing item.
        if (!m_propertyBag.containsKey(IDHelper.nameToID(i_sName))) {
            throw new SerializationException(0, RAS21SDKResourceBundle.getString("ERR_URL_INVL_ARG", i_productLocale,
                    i_sName), "RASLIB9022", "Could not retrieve integer by that name");
        }

        Property property = m_propertyBag.getItem(i_sName);
        if (property == null) {
            throw new SerializationException(0, RAS21SDKResourceBundle.getString("ERR_URL_INVL_ARG", i_productLocale,
                    i_sName), "RASLIB9023", "Could not retrieve integer by that name");
        }

        Object value = property.getValue();
        // An Integer is used as is. Any other value is parsed from its text, and a null parse
        // result throws RASLIB9024.
        if (value instanceof Integer) {
            return ((Integer) value).intValue();
        } else {
            Integer integer = IntegerConversion.parseInteger(value.toString());
            if (integer == null) {
                throw new SerializationException(0, RAS21SDKResourceBundle.getString("ERR_URL_INVL_ARG",
                        i_productLocale, i_sName), "RASLIB9024", "Invalid integer value");
            }
            return integer.intValue();
        }
    }

    /**
     * Looks up the member in the serialized string specified by i_sName and
     * returns its value as a string.
     * 
     * @param i_productLocale The locale of the environment
     * @param i_sName The name of the member
     * @return The value of the member as a string
     * @throws SerializationException Events processing error
     */
    public String getString(final Locale i_productLocale, final String i_sName) throws SerializationException {
        // Unlike getBoolean and getInteger, this does no existence check and throws no
        // SerializationException for a missing name; the caller gets whatever
        // PropertyBag.getString returns. The locale is not used.
        return m_propertyBag.getString(i_sName);
    }

    /**
     * Looks up the member in the serialized string specified by i_sName and
     * returns its value as a string array.
     * 
     * @param i_productLocale The locale of the environment
     * @param i_sName The name of the member
     * @return The value of the member as a string array
     * @throws SerializationException Events processing error
     */
    public String[] getStringArray(final Locale i_productLocale, final String i_sName) throws SerializationException {
        /*
         * The string array was packed as a property bag by the serializer.
         * First, we need to retrieve that property bag and unpack it into a
         * string array. We use a helper class here to do the work. The
         * PropertyArrayHelper class is intended for those cases when an array
         * need to be unpacked from a PropertyBag. In this case, though, the
         * array was packed in a special way; the total number of items is saved
         * as PropertyIDs.SI_TOTAL. The PropertyArrayHelper class takes care of
         * all this unpacking, so we just unpack the property bag into the
         * helper class and iterate the fields in exactly the way we'd
         * iterate/unpack any other string array.
         */

        PropertyBag arrayBag = m_propertyBag.getPropertyBag(i_sName);
        PropertyArrayHelper<String> arrayHelper = new PropertyArrayHelper<String>(arrayBag, PropertyIDs.SI_TOTAL);
        final int numEntries = arrayHelper.size();
        String[] sarrRetStrings = new String[numEntries];
        for (int index = 0; index < numEntries; index++) {
            // Each element is cast to String, so a non-string entry in the packed array throws
            // ClassCastException.
            sarrRetStrings[index] = arrayHelper.get(index);
        }
        return sarrRetStrings;
    }

    /**
     * Starts empty and is filled only by initFromSerializedString.
     */
    private final PropertyBag m_propertyBag = new PropertyBag();
}
