package com.dranetor.celib.conversion;

/**
 * Integer parsing for the text forms of property values.
 */
public class IntegerConversion
{
    private IntegerConversion()
    {
    }

    /**
     * The value of a decimal integer, or null when the text is not one.
     */
    public static Integer parseInteger(String s)
    {
        if (s == null)
            return null;
        try
        {
            return Integer.valueOf(s.trim());
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    /**
     * @throws NumberFormatException when the text is not a decimal integer
     */
    public static int parseInt(String s)
    {
        Integer value = parseInteger(s);
        if (value == null)
            throw new NumberFormatException(s);
        return value.intValue();
    }
}
