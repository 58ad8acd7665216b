/*
 * Looks up localized strings for one bundle base name and locale, and formats them with
 * parameters. The bundle is resolved once, in the constructor. A missing bundle or key never
 * throws: lookups fall back to the key itself, and parameters are then appended to it as plain
 * text.
 */
package com.dranetor.reports.common;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The strings of one resource bundle in one locale. A key that the bundle does not hold, or a
 * bundle that is not shipped, gives the key itself, so a message never gets lost.
 */
public class CrystalResources
{
    private final String baseName;
    private final Locale locale;
    private final ResourceBundle bundle;

    public CrystalResources(String baseName, Locale locale)
    {
        this.baseName = baseName;
        // A null locale is fixed to the default at construction, so later changes to the default
        // do not affect this instance.
        this.locale = locale == null ? Locale.getDefault() : locale;
        ResourceBundle found = null;
        if (baseName != null)
        {
            try
            {
                found = ResourceBundle.getBundle(baseName, this.locale);
            }
            catch (MissingResourceException e)
            {
                // A bundle that cannot be found leaves the field null, and loadString then returns
                // keys unchanged.
                found = null;
            }
        }
        this.bundle = found;
    }

    public String getBaseName()
    {
        return this.baseName;
    }

    public Locale getLocale()
    {
        return this.locale;
    }

    public String loadString(String key)
    {
        if (key == null)
        {
            // A null key gives an empty string rather than a failure, so loadMessage with a null
            // key and no parameters also yields "".
            return "";
        }
        if (this.bundle != null)
        {
            try
            {
                return this.bundle.getString(key);
            }
            catch (MissingResourceException e)
            {
                // falls back to the key
            }
        }
        return key;
    }

    public String loadMessage(String key, Object[] parameters)
    {
        String pattern = loadString(key);
        if (parameters == null || parameters.length == 0)
        {
            return pattern;
        }
        // The looked-up text equals the key when the key was missing, so MessageFormat is skipped.
        // The parameters follow the key, each after a space: key "Err" with [5, "x"] gives "Err 5
        // x". A bundle entry whose text is exactly its own key takes this path too.
        if (pattern.equals(key))
        {
            StringBuilder text = new StringBuilder(key);
            for (Object parameter : parameters)
            {
                text.append(' ').append(parameter);
            }
            return text.toString();
        }
        // MessageFormat gets the instance locale, so numbers and dates in the parameters are
        // formatted for that locale.
        return new MessageFormat(pattern, this.locale).format(parameters);
    }

    public String loadMessage(String key, Object parameter)
    {
        // Accepts either one parameter or an array of them: an array is passed on as the parameter
        // list, null means no parameters, and any other value becomes a one-element list.
        if (parameter instanceof Object[])
        {
            return loadMessage(key, (Object[]) parameter);
        }
        return loadMessage(key, parameter == null ? null : new Object[] {parameter});
    }

    /** The message of the key, without parameters. */
    public String loadMessage(String text)
    {
        return loadMessage(text, (Object[]) null);
    }
}
