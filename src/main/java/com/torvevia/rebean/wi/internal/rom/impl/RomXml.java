package com.torvevia.rebean.wi.internal.rom.impl;

import com.torvevia.rebean.internal.xml.XmlEventType;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlReader;
import com.torvevia.rebean.internal.xml.XmlWriter;
import com.torvevia.rebean.wi.internal.rom.IPropertyDef;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The XML of a report specification: the document of a session with everything that it holds, element by element.
 * An object is an {@code O} element of its class, with its fields under their names ({@code f}); a value is a
 * {@code V} element of its type, a property definition a {@code D} of its name, a list an {@code L}, a map an
 * {@code M} of {@code E} entries, an array an {@code A}, and an object met before an {@code R} to its {@code id}.
 * The session and the callers' private data of the elements are not written: a loaded document belongs to the
 * session that reads it. A document may come from elsewhere, so reading makes objects of the report object model's
 * classes alone, and lists, maps and values of Java's own (see {@link #type}).
 */
final class RomXml {

    static final String ROOT = "REPORTSPEC"; //$NON-NLS-1$

    private RomXml() {
    }

    private static boolean skipped(Field field) {
        int modifiers = field.getModifiers();
        return Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                || isSessionField(field) || (field.getDeclaringClass() == DesignElement.class
                        && field.getName().equals("privateData")); //$NON-NLS-1$
    }

    private static boolean isSessionField(Field field) {
        return DocumentSession.class.isAssignableFrom(field.getType())
                || com.torvevia.rebean.wi.internal.rom.IDocumentSession.class.isAssignableFrom(field.getType());
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        if (type.getSuperclass() != null && type.getSuperclass() != Object.class) {
            fields.addAll(fields(type.getSuperclass()));
        }
        for (Field field : type.getDeclaredFields()) {
            if (!skipped(field)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isValue(Object value) {
        return value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum || value instanceof Date
                || value instanceof Locale || value instanceof Class;
    }

    private static String text(Object value) {
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Date) {
            return Long.toString(((Date) value).getTime());
        }
        if (value instanceof Locale) {
            return ((Locale) value).toLanguageTag();
        }
        if (value instanceof Class) {
            return ((Class<?>) value).getName();
        }
        return value.toString();
    }

    /**
     * The class of that name, loaded without being initialised, if it is of the kind asked for and a class of the
     * report object model, or Java's own when the kind is not any object.
     *
     * @throws IllegalArgumentException for any other class
     */
    private static Class<?> type(String name, Class<?> kind) throws ClassNotFoundException {
        Class<?> c = Class.forName(name, false, RomXml.class.getClassLoader());
        if (!kind.isAssignableFrom(c) || !name.startsWith("com.torvevia.rebean.") //$NON-NLS-1$
                && (kind == Object.class || !name.startsWith("java."))) { //$NON-NLS-1$
            throw new IllegalArgumentException(name);
        }
        return c;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object value(String type, String text) throws ClassNotFoundException {
        Class<?> c = type(type, Serializable.class);
        if (c.isEnum()) {
            return Enum.valueOf((Class<Enum>) c, text);
        }
        if (c == String.class) {
            return text;
        }
        if (c == Integer.class) {
            return Integer.valueOf(text);
        }
        if (c == Long.class) {
            return Long.valueOf(text);
        }
        if (c == Short.class) {
            return Short.valueOf(text);
        }
        if (c == Byte.class) {
            return Byte.valueOf(text);
        }
        if (c == Double.class) {
            return Double.valueOf(text);
        }
        if (c == Float.class) {
            return Float.valueOf(text);
        }
        if (c == Boolean.class) {
            return Boolean.valueOf(text);
        }
        if (c == Character.class) {
            return Character.valueOf(text.charAt(0));
        }
        if (c == BigDecimal.class) {
            return new BigDecimal(text);
        }
        if (c == BigInteger.class) {
            return new BigInteger(text);
        }
        if (Date.class.isAssignableFrom(c)) {
            return new Date(Long.parseLong(text));
        }
        if (c == Locale.class) {
            return Locale.forLanguageTag(text);
        }
        if (c == Class.class) {
            return Reader.primitiveOrClass(text);
        }
        throw new IllegalArgumentException(type);
    }

    /**
     * Writes the document of the session.
     *
     * @return the count of design elements written
     */
    static int write(XmlWriter writer, Document document) throws XmlException {
        Writer w = new Writer(writer);
        writer.startElement(ROOT);
        w.write(null, document);
        writer.endElement(ROOT);
        return w.elements;
    }

    /**
     * Reads a document written by {@link #write} into the document of the session. The reader stands on the
     * {@link #ROOT} element, or before it.
     */
    static void read(XmlReader reader, DocumentSession session, Document document) throws Exception {
        Reader r = new Reader(reader, session);
        if (!(reader.getEventType() == XmlEventType.START_ELEMENT && ROOT.equals(reader.getName()))) {
            reader.readToStartElement(null, ROOT);
        }
        reader.next();
        r.toElement();
        r.readInto(document);
    }

    private static final class Writer {

        private final XmlWriter writer;

        private final Map<Object, Integer> ids = new IdentityHashMap<Object, Integer>();

        int elements;

        Writer(XmlWriter writer) {
            this.writer = writer;
        }

        void write(String name, Object value) throws XmlException {
            if (value == null) {
                return;
            }
            if (isValue(value)) {
                writer.startElement("V"); //$NON-NLS-1$
                field(name);
                writer.attribute("c", value instanceof Enum ? ((Enum<?>) value).getDeclaringClass().getName() //$NON-NLS-1$
                        : value instanceof Date ? Date.class.getName() : value.getClass().getName());
                writer.text(text(value));
                writer.endElement("V"); //$NON-NLS-1$
                return;
            }
            if (value instanceof PropertyDef) {
                writer.startElement("D"); //$NON-NLS-1$
                field(name);
                writer.attribute("n", ((IPropertyDef) value).getName()); //$NON-NLS-1$
                writer.endElement("D"); //$NON-NLS-1$
                return;
            }
            Integer id = ids.get(value);
            if (id != null) {
                writer.startElement("R"); //$NON-NLS-1$
                field(name);
                writer.attribute("id", id.toString()); //$NON-NLS-1$
                writer.endElement("R"); //$NON-NLS-1$
                return;
            }
            id = Integer.valueOf(ids.size() + 1);
            ids.put(value, id);
            String tag = value instanceof Collection ? "L" : value instanceof Map ? "M" //$NON-NLS-1$ //$NON-NLS-2$
                    : value.getClass().isArray() ? "A" : "O"; //$NON-NLS-1$ //$NON-NLS-2$
            writer.startElement(tag);
            field(name);
            writer.attribute("id", id.toString()); //$NON-NLS-1$
            writer.attribute("c", value.getClass().isArray() ? value.getClass().getComponentType().getName() //$NON-NLS-1$
                    : value.getClass().getName());
            if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) {
                    writeItem(item);
                }
            } else if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    writer.startElement("E"); //$NON-NLS-1$
                    writeItem(entry.getKey());
                    writeItem(entry.getValue());
                    writer.endElement("E"); //$NON-NLS-1$
                }
            } else if (value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) {
                    writeItem(Array.get(value, i));
                }
            } else {
                if (value instanceof DesignElement) {
                    elements++;
                }
                for (Field field : fields(value.getClass())) {
                    try {
                        write(field.getName(), field.get(value));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            writer.endElement(tag);
        }

        private void writeItem(Object item) throws XmlException {
            if (item == null) {
                writer.startElement("N"); //$NON-NLS-1$
                writer.endElement("N"); //$NON-NLS-1$
            } else {
                write(null, item);
            }
        }

        private void field(String name) throws XmlException {
            if (name != null) {
                writer.attribute("f", name); //$NON-NLS-1$
            }
        }
    }

    private static final class Reader {

        private final XmlReader reader;

        private final DocumentSession session;

        private final Map<String, Object> objects = new LinkedHashMap<String, Object>();

        Reader(XmlReader reader, DocumentSession session) {
            this.reader = reader;
            this.session = session;
        }

        /** Moves to the start or end element that the reader stands on, or the next one. */
        void toElement() throws XmlException {
            while (reader.getEventType() != XmlEventType.START_ELEMENT
                    && reader.getEventType() != XmlEventType.END_ELEMENT) {
                reader.next();
            }
        }

        /** Moves past the end element that the reader stands on, to the next start or end element. */
        private void pastEnd() throws XmlException {
            reader.next();
            toElement();
        }

        /** Reads the fields of the object element that the reader stands on into the object. */
        void readInto(Object object) throws Exception {
            objects.put(reader.getAttributeValue("id"), object); //$NON-NLS-1$
            readFields(object);
        }

        private void readFields(Object object) throws Exception {
            Map<String, Field> fields = new LinkedHashMap<String, Field>();
            for (Field field : fields(object.getClass())) {
                fields.put(field.getName(), field);
            }
            for (Field field : allFields(object.getClass())) {
                if (isSessionField(field)) {
                    field.setAccessible(true);
                    field.set(object, session);
                }
            }
            pastEnd();
            while (reader.getEventType() == XmlEventType.START_ELEMENT) {
                Field field = fields.get(reader.getAttributeValue("f")); //$NON-NLS-1$
                Object value = read(object);
                if (field != null) {
                    field.set(object, value);
                }
            }
            pastEnd();
        }

        private List<Field> allFields(Class<?> type) {
            List<Field> all = new ArrayList<Field>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        all.add(field);
                    }
                }
            }
            return all;
        }

        /**
         * Reads the element that the reader stands on, and moves past it.
         *
         * @param owner the object whose field or item it is
         */
        @SuppressWarnings({ "unchecked", "rawtypes" })
        Object read(Object owner) throws Exception {
            String tag = reader.getName();
            if ("N".equals(tag)) { //$NON-NLS-1$
                pastEnd();
                pastEnd();
                return null;
            }
            if ("V".equals(tag)) { //$NON-NLS-1$
                String type = reader.getAttributeValue("c"); //$NON-NLS-1$
                // a value of spaces alone is text too
                reader.setIgnoreWhiteSpace(false);
                Object value = value(type, reader.readTextElement(null, "V")); //$NON-NLS-1$
                reader.setIgnoreWhiteSpace(true);
                toElement();
                return value;
            }
            if ("D".equals(tag)) { //$NON-NLS-1$
                Object value = PropertyDict.INSTANCE.getDefinition(reader.getAttributeValue("n")); //$NON-NLS-1$
                pastEnd();
                pastEnd();
                return value;
            }
            if ("R".equals(tag)) { //$NON-NLS-1$
                Object value = objects.get(reader.getAttributeValue("id")); //$NON-NLS-1$
                pastEnd();
                pastEnd();
                return value;
            }
            String id = reader.getAttributeValue("id"); //$NON-NLS-1$
            String type = reader.getAttributeValue("c"); //$NON-NLS-1$
            if ("O".equals(tag)) { //$NON-NLS-1$
                Object object = instantiate(type(type, Object.class));
                objects.put(id, object);
                readFields(object);
                return object;
            }
            List<Object> items = new ArrayList<Object>();
            Object container;
            if ("A".equals(tag)) { //$NON-NLS-1$
                container = items;
            } else if ("M".equals(tag)) { //$NON-NLS-1$
                container = newMap(type);
            } else {
                container = newCollection(type, owner);
            }
            objects.put(id, container);
            pastEnd();
            while (reader.getEventType() == XmlEventType.START_ELEMENT) {
                if ("E".equals(reader.getName())) { //$NON-NLS-1$
                    pastEnd();
                    Object key = read(owner);
                    Object value = read(owner);
                    ((Map) container).put(key, value);
                    pastEnd();
                } else {
                    items.add(read(owner));
                }
            }
            pastEnd();
            if ("A".equals(tag)) { //$NON-NLS-1$
                Object array = Array.newInstance(primitiveOrClass(type), items.size());
                for (int i = 0; i < items.size(); i++) {
                    Array.set(array, i, items.get(i));
                }
                objects.put(id, array);
                return array;
            }
            if (container instanceof Collection) {
                ((Collection) container).addAll(items);
            }
            return container;
        }

        private static Class<?> primitiveOrClass(String type) throws ClassNotFoundException {
            switch (type) {
                case "int": //$NON-NLS-1$
                    return int.class;
                case "long": //$NON-NLS-1$
                    return long.class;
                case "double": //$NON-NLS-1$
                    return double.class;
                case "float": //$NON-NLS-1$
                    return float.class;
                case "boolean": //$NON-NLS-1$
                    return boolean.class;
                case "char": //$NON-NLS-1$
                    return char.class;
                case "short": //$NON-NLS-1$
                    return short.class;
                case "byte": //$NON-NLS-1$
                    return byte.class;
                default:
                    return Class.forName(type, false, RomXml.class.getClassLoader());
            }
        }

        private Object newMap(String type) {
            try {
                return type(type, Map.class).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                return new LinkedHashMap<Object, Object>();
            }
        }

        private Object newCollection(String type, Object owner) throws Exception {
            Class<?> c = type(type, Collection.class);
            if (ChildList.class.isAssignableFrom(c)) {
                return new ChildList<Object>((DesignElement) owner);
            }
            try {
                Constructor<?> constructor = c.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception e) {
                return Set.class.isAssignableFrom(c) ? new LinkedHashSet<Object>() : new ArrayList<Object>();
            }
        }

        /** Makes an object of the class without running its constructors: its fields are read next. */
        private Object instantiate(Class<?> type) throws Exception {
            Constructor<?> constructor = sun.reflect.ReflectionFactory.getReflectionFactory()
                    .newConstructorForSerialization(type, Object.class.getDeclaredConstructor());
            return constructor.newInstance();
        }
    }
}
