/*
 * Fills the item fields inherited from ItemInfo directly and keeps the universe's status, path,
 * revision, universeIE and Type in private final fields.
 */
package com.sap.webi.client.toolkit.repository;

/**
 * A universe of the repository.
 */
public class UniverseInfo extends ItemInfo
{
    /**
     * The kind of a universe, as the code the repository reports.
     */
    public static final class Type
    {
        private final int value;

        private Type(int value)
        {
            this.value = value;
        }

        /**
         * Every call makes a new Type, and Type keeps Object's identity equals, so
         * from_int(3).equals(from_int(3)) is false.
         */
        public static Type from_int(int value)
        {
            return new Type(value);
        }
    }

    private final int status;
    private final String path;
    private final int revision;
    private final String universeIE;
    private final Type universeType;

    public UniverseInfo(ItemInfo parent, int id, String cuid, String name, String localizedName,
                        String description, int status, String path, int revision, String universeIE, Type universeType)
    {
        // The implicit super() runs first, so ItemInfo's no-argument constructor sees none of
        // these values.
        _parent = parent;
        _id = id;
        _cuid = cuid;
        _name = name;
        _localizedName = localizedName;
        _description = description;
        this.status = status;
        this.path = path;
        this.revision = revision;
        this.universeIE = universeIE;
        this.universeType = universeType;
    }
}
