package com.torvevia.reports.datamodel.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * An object of a data foundation that is stored as a sequence of named members: values given by
 * name, or fields of the object read and written by name. The stream holds the schema version
 * and the members in the order they were stored, so they must be loaded in that order.
 */
public interface IDFPersist
{
    /**
     * One stored member: its name and its value.
     */
    static final class Member implements Serializable
    {
        final String name;
        final Object value;

        Member(String name, Object value)
        {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Collects the members of one stored object graph.
     */
    public class DFStorer
    {
        private final List<Member> members = new ArrayList<Member>();
        private int version;

        public void beginStoring(int version)
        {
            this.version = version;
            members.clear();
        }

        public void storeMember(String name, Object value)
        {
            members.add(new Member(name, value));
        }

        /**
         * Stores a string value by name (a name and a string would match both other forms).
         */
        public void storeMember(String name, String value)
        {
            members.add(new Member(name, value));
        }

        /**
         * Stores the value of the owner's field of that name.
         */
        public void storeMember(Object owner, String fieldName)
        {
            members.add(new Member(fieldName, DFLoader.getFieldValue(owner, fieldName)));
        }

        /**
         * Stores the root object of the graph as one member.
         */
        public void storeObjectGraph(Object root)
        {
            members.add(new Member("", root));
        }

        /**
         * The stored version and members as a stream; every value must be serializable.
         */
        public InputStream endStoring()
        {
            try
            {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeInt(version);
                out.writeObject(new ArrayList<Member>(members));
                out.close();
                return new ByteArrayInputStream(bytes.toByteArray());
            }
            catch (IOException e)
            {
                throw new IllegalStateException("Cannot store the data foundation", e);
            }
        }
    }

    /**
     * Reads back the members that a DFStorer stored, in the same order.
     */
    public class DFLoader
    {
        private List<Member> members = new ArrayList<Member>();
        private int next;
        private int version;

        public void beginLoading(InputStream stream)
        {
            try
            {
                ObjectInputStream in = new ObjectInputStream(stream);
                version = in.readInt();
                members = (List<Member>) in.readObject();
                next = 0;
            }
            catch (IOException e)
            {
                throw new IllegalStateException("Cannot load the data foundation", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new IllegalStateException("Cannot load the data foundation", e);
            }
        }

        public void endLoading()
        {
            members = new ArrayList<Member>();
            next = 0;
        }

        public boolean hasMoreMembers()
        {
            return next < members.size();
        }

        /**
         * The value of the next member, which must have that name.
         */
        public Object loadMember(String name)
        {
            Member member = members.get(next++);
            if (!member.name.equals(name))
            {
                throw new IllegalStateException("Expected member " + name + " but found " + member.name);
            }
            return member.value;
        }

        /**
         * Sets the owner's field of that name to the value of the next member.
         */
        public void loadMember(Object owner, String fieldName)
        {
            setFinalFieldValue(owner, fieldName, loadMember(fieldName));
        }

        /**
         * Sets the owner's fields from all the members left, each by its name.
         */
        public void loadCurrentMembers(Object owner, int schemaVersion)
        {
            while (hasMoreMembers())
            {
                Member member = members.get(next++);
                setFinalFieldValue(owner, member.name, member.value);
            }
        }

        public <T> T loadObjectGraph(Class<T> type)
        {
            return type.cast(loadMember(""));
        }

        /**
         * Sets a field, final or not, of the object or of one of its superclasses.
         */
        public static void setFinalFieldValue(Object owner, String fieldName, Object value)
        {
            try
            {
                Field field = findField(owner.getClass(), fieldName);
                field.setAccessible(true);
                field.set(owner, value);
            }
            catch (IllegalAccessException e)
            {
                throw new IllegalStateException("Cannot set " + fieldName, e);
            }
        }

        static Object getFieldValue(Object owner, String fieldName)
        {
            try
            {
                Field field = findField(owner.getClass(), fieldName);
                field.setAccessible(true);
                return field.get(owner);
            }
            catch (IllegalAccessException e)
            {
                throw new IllegalStateException("Cannot read " + fieldName, e);
            }
        }

        private static Field findField(Class<?> type, String fieldName)
        {
            for (Class<?> c = type; c != null; c = c.getSuperclass())
            {
                try
                {
                    return c.getDeclaredField(fieldName);
                }
                catch (NoSuchFieldException e)
                {
                    // look in the superclass
                }
            }
            throw new IllegalStateException("No field " + fieldName + " in " + type.getName());
        }
    }
}
