package com.torvevia.rebean.internal.util;

import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Common string methods.
 */
public final class Strings
{
	
	private static final ILogger LOGGER = LoggerFactory.getLogger(Strings.class);
	
	/** The empty string. */
	public static final String EMPTY = "";
	
	/**
	 * Cannot instantiate.
	 */
	private Strings()
	{}
	
	/**
	 * Is null or empty.
	 * 
	 * @param s the string to test
	 * @return {@code true} if the string is null or empty
	 */
	public static boolean isEmpty(String s)
	{
		return s == null || s.length() == 0;
	}
	
	/**
	 * Null for empty.
	 * 
	 * @param s String
	 * @return {@code null} if the string {@code isEmpty}; {@code s} otherwise
	 */
	public static String nullForEmpty(String s)
	{
		// Only the zero-length string maps to null; whitespace-only strings are returned as they
		// are.
		return s != null && s.length() == 0 ? null : s;
	}
	
	/**
	 * Empty for null.
	 * 
	 * @param s String
	 * @return {@link #EMPTY empty} if the string is null; {@code s} otherwise
	 */
	public static String emptyForNull(String s)
	{
		return s == null ? EMPTY : s;
	}
	
	/**
	 * Repeat a string n times.
	 * 
	 * @param s a string
	 * @param n number of times to repeat the string
	 * @return String
	 */
	public static String repeat(String s, int n)
	{
		StringBuilder sb = new StringBuilder();
		// An n of zero or less returns the empty string.
		for (int i = 0; i < n; ++i)
		{
			sb.append(s);
		}
		return sb.toString();
	}
	
	/**
	 * Standard object toString method implementation.
	 * 
	 * @param obj the object to stringify
	 * @param cl the Class of the object
	 * @return String
	 */
	public static String toStandardString(Object obj, Class<?> cl)
	{
		StringBuffer b = new StringBuffer();
		// Uses cl's name and the identity hash, so the result does not depend on any overridden
		// hashCode.
		b.append(cl.getName()).append('@').append(Integer.toHexString(System.identityHashCode(obj)));
		return b.toString();
	}
	
	/**
	 * Joins an array of objects together with a separator.
	 * 
	 * @param array an array
	 * @param separator string to include between objects
	 * @return String
	 */
	public static String toString(Object[] array, String separator)
	{
		if (array == null || array.length == 0)
		{
			return EMPTY;
		}
		StringBuffer buffer = new StringBuffer();
		// A null or empty separator concatenates the elements directly. Null elements print as
		// "null".
		boolean useSep = !isEmpty(separator);
		for (int i = 0; i < array.length; ++i)
		{
			if (useSep && i > 0)
			{
				buffer.append(separator);
			}
			buffer.append(String.valueOf(array[i]));
		}
		
		return buffer.toString();
	}
	
	/**
	 * Find a unique name starting with a default. <p> The name, if necessary, will be formated using the specified message format
	 * and will append an integer at the end if necessary for it to be unique.
	 * 
	 * @param newName the default name
	 * @param names a list of names
	 * @param format the message format to use, as defined by java.text.MessageFormat<br> defaults to <I>"{0} ({1,number,###})"</I>
	 * @param locale the locale to use for parsing and formatting of the date / numbers, if null, the default locale is used
	 * @param alternativeRegex an optional regular expression pattern to use to match the name format. The regex should only have
	 * two capturing groups: one for the name and one for the index.
	 */
	public static String getUniqueName(String newName, List<String> names, String format, Locale locale,
			Pattern alternativeRegex)
	{
		// defaults
		final String fmt = format == null ? "{0} ({1,number,###})" : format;
		final Locale lc = locale == null ? Locale.getDefault() : locale;
		final MessageFormat mf = new MessageFormat(fmt, lc);
		String baseName = newName;
		
		// parse the new name if necessary
		ParsedName parsedName = parseName(newName, mf, alternativeRegex);
		// A newName that already carries an index is reduced to its base, so "Report (5)" becomes
		// "Report". With no conflict, "Report" is returned rather than newName.
		if (parsedName != null)
		{
			// we have something other than basename kicking about
			baseName = parsedName.getBaseName();
		}
		
		// find the highest number
		long lastIndex = -1;
		// names must not be null. lastIndex ends as the highest index among names with the same
		// base, or 0 if only the bare base is present. With "Report" and "Report (2)" it ends at 2
		// and the result is "Report (3)"; with "Report" alone the result is "Report (1)".
		for (String nm : names)
		{
			if (nm == null)
				continue;
			
			if (reverseEquals(baseName, nm))
			{
				// base name were found at some point
				lastIndex = Math.max(0, lastIndex);
				continue;
			}
			
			// check if this is higher than the most advanced index so far
			ParsedName name = parseName(nm, mf, alternativeRegex);
			if (name != null && name.getIndex() > lastIndex)
			{
				// compare the base names
				if (reverseEquals(baseName, name.getBaseName()))
				{
					lastIndex = name.getIndex();
				}
			}
		}
		
		// if we have not found anything, we can save ourselves some time by
		// checking if basename is there and return if nothing was found
		String name = baseName;
		// If no name shares the base, the base itself is returned unchanged.
		boolean needNewName = lastIndex > -1 || contains(names, name, ReverseStringComparator.INSTANCE);
		
		while (needNewName)
		{
			// Incrementing past Long.MAX_VALUE would overflow, so the maximal name becomes the new
			// base and counting restarts, giving "Report (9223372036854775807) (1)".
			if (lastIndex == Long.MAX_VALUE)
			{
				lastIndex = 0L;
				baseName = mf.format(new Object[] { baseName, new Long(Long.MAX_VALUE) });
			}
			name = mf.format(new Object[] { baseName, new Long(++lastIndex) });
			needNewName = contains(names, name, ReverseStringComparator.INSTANCE);
		}
		return name;
	}
	
	/**
	 * Does a list contain an object.
	 * 
	 * @param list
	 * @param item
	 * @return
	 */
	private static boolean contains(List<? extends Object> list, Object item, IComparator comparator)
	{
		return indexOf(list, item, comparator) != -1;
	}
	
	/**
	 * Does a list contain an object.
	 * 
	 * @param list
	 * @param aString
	 * @return
	 */
	public static boolean contains(List<? extends String> list, String aString)
	{
		// The comparison is exact and case-sensitive.
		return contains(list, aString, ReverseStringComparator.INSTANCE);
	}
	
	/**
	 * Gets index of item in list.
	 * 
	 * @param list
	 * @param item
	 * @return
	 */
	private static int indexOf(List<? extends Object> list, Object item, IComparator comparator)
	{
		if (list != null)
		{
			// A null list gives -1, and a null comparator falls back to BasicComparator.
			IComparator cmp = (comparator == null) ? BasicComparator.INSTANCE : comparator;
			int i = 0;
			for (Object obj : list)
			{
				if (cmp.equals(obj, item))
				{
					return i;
				}
				++i;
			}
		}
		return -1;
	}
	
	/**
	 * Reverse string comparison.
	 * 
	 * @see String#equals(Object)
	 * 
	 * @param s1
	 * @param s2
	 * @return {@code true} if both strings are null or equal, compared from the last character to the first
	 */
	public static boolean reverseEquals(String s1, String s2)
	{
		// Gives the same result as String.equals and is null-safe, but scans from the last
		// character.
		if (s1 == s2)
		{
			return true; // trivial case
		}
		if (s1 == null || s2 == null)
		{
			return false;
		}
		int length = s1.length();
		if (length == s2.length())
		{
			for (int i = length - 1; i >= 0; --i)
			{
				if (s1.charAt(i) != s2.charAt(i))
				{
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Attempts to parse a name containing an index in a correct format. It attempts to do this using the specified message format,
	 * falling back on a regular expression.
	 * 
	 * @param name
	 * @param mf
	 * @param alternativeRegex an alternative regular expression to use if the name format specified in mf cannot be used to parse
	 * the name. If an alternative regex is not specified a default one will be used.
	 * @return
	 */
	private static ParsedName parseName(String name, MessageFormat mf, Pattern alternativeRegex)
	{
		// parse the new name if necessary
		try
		{
			// this next bit is kinda hackish - we parse the name, and then
			// re-format it again - if we cannot get the formatted name back
			// to be the same as the original then we have not parsed "name"
			// properly.
			Object[] obj = mf.parse(name);
			// The round trip rejects names the format matched only partly. For example, trailing
			// text ignored by parse makes the result differ from name.
			String result = mf.format(obj);
			if (reverseEquals(name, result) && // strict check
					(obj.length < 2 || obj[1] instanceof Long))
			{
				return new ParsedName((String) obj[0], obj.length < 2 ? 0L : ((Long) obj[1]).longValue());
			}
		}
		catch (ParseException e)
		{
			// couldn't parse the string, assume that the name is the original
			// name
			LOGGER.log(Level.DEBUG, "Could not parse name (" + name + ")using MessageFormat, attempting regex.");
		}
		
		// couldn't extract a name with that format specified, attempt to parse
		// manually
		final Matcher matcher;
		if (alternativeRegex == null)
		{
			matcher = UNIQUE_NAME_REGEX.matcher(name);
		}
		else
		{
			matcher = alternativeRegex.matcher(name);
		}
		// A regex with any number of capturing groups other than two is never used and falls
		// through to null.
		if (matcher.matches() && matcher.groupCount() == 2)
		{
			// if the string is on the format "basename (n)" then we
			// should (hopefully) be able to extract n from it
			try
			{
				String baseName = matcher.group(1);
				String indexString = matcher.group(2);
				long index = Long.parseLong(indexString);
				// now check if this specific name could have been re-generated
				String result = mf.format(new Object[] { baseName, new Long(index) });
				if (!reverseEquals(result, name))
				{
					return null; // this name did not match the format
				}
				return new ParsedName(baseName, index);
			}
			catch (NumberFormatException e)
			{
				// shouldn't happen but log it anyway
				LOGGER.log(Level.DEBUG, "Index does not go in a Long for " + name, e);
				// and ignore it
			}
		}
		
		// no name and no index
		return null;
	}
	
	/**
	 * A simple pair for a name and its index.
	 */
	private static class ParsedName
	{
		private final String baseName;
		private final long index;
		
		/**
		 * Create a ParsedName.
		 * 
		 * @param baseName the base name excluding the stuff added to make a unique name
		 * @param index an index indicating which numer has been used for the unique name this object represents.
		 */
		public ParsedName(String baseName, long index)
		{
			this.baseName = baseName;
			this.index = index;
		}
		
		/**
		 * Get the base name.
		 * 
		 * @return String the base name excluding the stuff added to make a unique name
		 */
		public String getBaseName()
		{
			return baseName;
		}
		
		/**
		 * Get the index.
		 * 
		 * @return long an index indicating which numer has been used for the unique name this object represents.
		 */
		public long getIndex()
		{
			return index;
		}
	}
	
	/**
	 * Equality test between two objects.
	 */
	private interface IComparator
	{
		/**
		 * Tests equality of two objects.
		 * 
		 * @param object1
		 * @param object2
		 * @return
		 */
		boolean equals(Object object1, Object object2);
	}
	
	/**
	 * Tests two objects equality using the Cmp class.
	 */
	private static final class BasicComparator implements IComparator
	{
		/** the default instance of this class */
		public static final IComparator INSTANCE = new BasicComparator();
		
		/** Compare 2 instances using the Cmp.equals method. */
		public boolean equals(Object object1, Object object2)
		{
			return Cmp.equals(object1, object2);
		}
	}
	
	/**
	 * Tests two strings equality using the reverse string comparison.
	 */
	private static final class ReverseStringComparator implements IComparator
	{
		/** the default instance of this class */
		public static final IComparator INSTANCE = new ReverseStringComparator();
		
		/** Compare 2 instances using the reverse string comparison. */
		public boolean equals(Object object1, Object object2)
		{
			// Arguments that are not Strings throw ClassCastException.
			return reverseEquals((String) object1, (String) object2);
		}
	}
	
	/**
	 * Regex pattern for determining the unique name pattern.
	 */
	private static final Pattern UNIQUE_NAME_REGEX = Pattern.compile("^(.+) \\((\\d+)\\)$");
	
}
