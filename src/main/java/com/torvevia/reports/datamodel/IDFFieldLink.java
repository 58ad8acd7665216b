package com.torvevia.reports.datamodel;

/**
 * One link of a table join: a field of the source table, a field of the destination table and
 * the operator between them.
 */
public interface IDFFieldLink
{
    /**
     * The link operator; value() is the stored code.
     */
    public enum LinkType
    {
        And,
        Or,
        Equal,
        NotEqual,
        LessThan,
        LessOrEqual,
        GreaterThan,
        GreaterOrEqual,
        Plus,
        Minus,
        Multiply,
        Divide;

        public int value()
        {
            return ordinal();
        }

        public static LinkType valueOf(int value)
        {
            return values()[value];
        }
    }

    IDFField getSrcField();

    IDFField getDestField();

    LinkType getLinkType();
}
