/*
 * Presents a property bag as a read-only-ish collection of allowed values, stored under 1-based
 * string keys "1".."n" with the count in SI_TOTAL. Each call checks the first entry's flags to
 * choose the layout. Plain bags hold the values directly. Multilingual bags hold one sub-bag per
 * value, carrying SI_DESCRIPTION and an SI_ML_DESCRIPTION bag keyed by Locale. Iteration,
 * contains, isValid and getNonLocalizedValue all walk entries in key order. Only plain bags can be
 * changed through add and remove, and most list-style methods throw UnsupportedOperationException.
 */
package com.torvevia.sdk.plugin.desktop.common.internal;

import com.torvevia.sdk.plugin.desktop.common.IValidValues;
import com.dranetor.celib.properties.Property;
import com.dranetor.celib.properties.PropertyArrayHelper;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.properties.internal.PropertyIDs;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

// bag must contain SI_TOTAL
public class ValidValues implements IValidValues
{

    /*******************************************************************************/
    /* Member Variables */
    /*******************************************************************************/

    private PropertyBag _bag;

    /*******************************************************************************/
    /* Methods */
    /*******************************************************************************/

    public ValidValues(PropertyBag bag)
    {
        // Only the reference is kept, so every method reads SI_TOTAL and the numbered keys from
        // the bag as it stands at call time.
        _bag = bag;
    }

    /**
     * Returns an iterator over the IValidValues
     * 
     * @see java.lang.Iterable#iterator() @return iterator over the elements in this collection
     */
    public Iterator<Object> iterator()
    {
        // The layout is decided on each call; a bag with no "1" item, such as an empty one, is
        // treated as plain.
        if (isMultilingual())
        {
            return new Iterator<Object>()
            {
                // Counts the entries already returned; next pre-increments it, so with SI_TOTAL 3
                // the keys read are "1", "2", "3", and hasNext turns false once spot reaches 3.
                int spot = 0;

                /*
                 * (non-Javadoc)
                 * 
                 * @see java.util.Iterator#hasNext()
                 */
                public boolean hasNext()
                {
                    // size() re-reads SI_TOTAL on every check rather than caching it at
                    // construction.
                    return (spot < size());
                }

                /*
                 * (non-Javadoc)
                 * 
                 * @see java.util.Iterator#next()
                 */
                public Object next()
                {
                    // PB keys are 1-based
                    String key = Integer.toString(++spot);

                    PropertyBag subBag = _bag.getPropertyBag(key);

                    // Yields the non-localized description of each entry, never the sub-bag
                    // itself.
                    return subBag.getString(PropertyIDs.SI_DESCRIPTION);
                }

                /*
                 * (non-Javadoc)
                 * 
                 * @see java.util.Iterator#remove()
                 */
                public void remove()
                {
                    // Entries cannot be removed through the iterator; use remove(Object) on plain
                    // bags instead.
                    throw new UnsupportedOperationException();
                }
            };
        }
        else
        {
            // Plain values are walked by PropertyArrayHelper over the same bag, with SI_TOTAL
            // passed as the property that holds the count.
            PropertyArrayHelper helper = new PropertyArrayHelper(_bag,
                    PropertyIDs.SI_TOTAL);
            return helper.iterator();
        }

    }

    /**
     * @param desiredLocale
     * @return
     * @see com.torvevia.sdk.plugin.desktop.common.IValidValues#iterator(java.util.Locale)
     */
    public Iterator<Object> iterator(final Locale desiredLocale)
    {
        // A localized view needs both a multilingual bag and a locale. A null locale falls back to
        // iterator(), giving SI_DESCRIPTION strings for multilingual bags and raw values for plain
        // ones.
        if (isMultilingual() && desiredLocale != null)
        {
            return new Iterator<Object>()
            {
                int spot = 0;

                /*
                 * (non-Javadoc)
                 * 
                 * @see java.util.Iterator#hasNext()
                 */
                public boolean hasNext()
                {
                    return (spot < size());
                }

                /*
                 * (non-Javadoc)
                 * 
                 * @see java.util.Iterator#next()
                 */
                public Object next()
                {
                    // PB keys are 1-based
                    String key = Integer.toString(++spot);

                    // contain the PropertyBag that has the correct description for the
                    // desired Locale
                    PropertyBag subBag = _bag.getPropertyBag(key)
                            .getPropertyBag(PropertyIDs.SI_ML_DESCRIPTION);

                    // Inside SI_ML_DESCRIPTION, the Locale object itself is the lookup key for the
                    // translated text.
                    return subBag.getString(desiredLocale);
                }

                /*
                 * (non-Javadoc)
                 * 
                 * @see java.util.Iterator#remove()
                 */
                public void remove()
                {
                    throw new UnsupportedOperationException();
                }
            };
        }
        else
        {
            return iterator();
        }
    }

    /**
     * @param localizedValue
     * @param targetLocale
     * @return Non-Localized version of the value passed in
     * @see com.torvevia.sdk.plugin.desktop.common.IValidValues#getNonLocalizedValue(java.lang.Object,
     *      java.util.Locale)
     */
    public Object getNonLocalizedValue(Object localizedValue, Locale targetLocale)
    {
        // Reverse lookup from a translation to its non-localized description. For example, if
        // entry "2" has the localized text X for targetLocale, passing X returns entry 2's
        // SI_DESCRIPTION.
        if (isMultilingual() && targetLocale != null)
        {
            // Iterate over the ValidValues and match the input with the descriptions for
            // the input locale
            // if a match is found, return the corresponding Non-Localized description
            // else return the original input
            int max = size();
            for (int i = 1; i <= max; i++)
            {
                String key = Integer.toString(i);

                PropertyBag subBag = _bag.getPropertyBag(key)
                        .getPropertyBag(PropertyIDs.SI_ML_DESCRIPTION);

                // A null input never matches, and the first match in key order wins.
                if (localizedValue != null && localizedValue.equals(subBag.getString(targetLocale)))
                    return _bag.getPropertyBag(key).getString(PropertyIDs.SI_DESCRIPTION);
            }

        }

        // Plain bags, a null locale and unmatched input all return the argument unchanged.
        return localizedValue;
    }

    /**
     * @return TRUE if this ValidValue is for a Multilingual Property
     */
    private boolean isMultilingual()
    {
        Property p = _bag.getItem("1");

        // 0x8000000 is the multilingual flag of the property
        return (p != null && (p.getFlags() & 0x8000000) == 0x8000000);
    }

    public int size()
    {
        // The class comment's requirement that SI_TOTAL be present matters here, since every count
        // comes from this one property.
        return _bag.getInt(PropertyIDs.SI_TOTAL);
    }

    public boolean isEmpty()
    {
        return size() == 0;
    }

    public boolean add(Object value)
    {
        // Multilingual entries are sub-bags, so appending a bare value would break the layout both
        // iterators expect.
        if (isMultilingual()) throw new UnsupportedOperationException();

        // Appends under key size+1: with SI_TOTAL 2, the value goes under "3" and SI_TOTAL becomes
        // 3. No duplicate check is made, so this always reports true.
        int newSize = size() + 1;

        _bag.setProperty(Integer.toString(newSize), value);
        _bag.setProperty(PropertyIDs.SI_TOTAL, newSize);

        return true;
    }

    public boolean remove(Object value)
    {
        if (isMultilingual()) throw new UnsupportedOperationException();

        // collection size is 1 based (as is the bag!)
        int pos = 1;
        // Linear scan in key order; only the first equal entry is removed, and a null argument
        // matches nothing.
        int max = size();
        boolean found = false;
        while (pos <= max)
        {
            Object obj = _bag.get(Integer.toString(pos));
            if (obj != null && obj.equals(value))
            {
                // remove it by shuffling everyone down
                for (int i = pos; i < max; i++)
                {
                    // Closes the gap by copying each later entry down one key. Removing position 2
                    // of 4 copies "3" to "2", then "4" to "3".
                    _bag.setProperty(Integer.toString(i), _bag
                            .get(Integer.toString(i + 1)));
                }
                // pull the last one off and update the total
                _bag.remove(Integer.valueOf(max));
                // The count drops by one, so the duplicated last slot falls outside the range the
                // iterators read.
                _bag.setProperty(PropertyIDs.SI_TOTAL, max - 1);
                found = true;
                break;
            }
            pos++;
        }
        return found;
    }

    public boolean contains(Object o)
    {
        // A null locale routes the search through the plain iterator, so multilingual bags are
        // matched on SI_DESCRIPTION.
        return contains(o, null);
    }
    
    public boolean contains(Object value, Locale locale)
    {
        boolean found = false;
        // The locale picks which strings are compared. A null value matches only a null entry, via
        // reference equality.
        Iterator iterator = iterator(locale);
        while (iterator.hasNext())
        {
            Object subject = iterator.next();
            if (value != null)
            {
                found = value.equals(subject);
            }
            else
            {
                found = (value == subject);
            }
            if (found)
            {
                break;
            }
        }
        return found;
    }

    /**
     * @see java.util.List#toArray()
     */
    public Object[] toArray()
    {
        // Only iteration, size, isEmpty, add, remove, contains, isValid and getNonLocalizedValue
        // work; this and the other list- or map-style accessors below always throw.
        throw new UnsupportedOperationException();
    }

    /**
     * @see java.util.List#toArray(java.lang.Object[])
     */
    public Object[] toArray(Object[] array)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @see java.util.List#containsAll(java.util.Collection)
     */
    public boolean containsAll(Collection collection)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @see java.util.List#addAll(java.util.Collection)
     */
    public boolean addAll(Collection collection)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @see java.util.List#addAll(int, java.util.Collection)
     */
    public boolean addAll(int index, Collection collection)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @see java.util.List#removeAll(java.util.Collection)
     */
    public boolean removeAll(Collection collection)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @see java.util.List#retainAll(java.util.Collection)
     */
    public boolean retainAll(Collection collection)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @see java.util.List#clear()
     */
    public void clear()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @see java.util.List#get(int)
     */
    public Object get(int index)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @see java.util.List#set(int, java.lang.Object)
     */
    public Object set(int index, Object element)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @see java.util.List#add(int, java.lang.Object)
     */
    public void add(int index, Object element)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @see java.util.List#remove(int)
     */
    public Object remove(int index)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @see java.util.List#indexOf(java.lang.Object)
     */
    public int indexOf(Object value)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @see java.util.List#lastIndexOf(java.lang.Object)
     */
    public int lastIndexOf(Object value)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @see java.util.List#listIterator()
     */
    public ListIterator<Object> listIterator()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @see java.util.List#listIterator(int)
     */
    public ListIterator<Object> listIterator(int index)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @see java.util.List#subList(int, int)
     */
    public List<Object> subList(int fromIndex, int toIndex)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @see java.util.Map#get(java.lang.Object)
     */
    public Object get(Object key)
    {
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.torvevia.sdk.plugin.desktop.common.IValidValues#isValid(java.lang.Object,
     *      java.util.Locale)
     */
    public void isValid(Object val, Locale locale) throws SDKException.InvalidArg
    {
        // Reports validity by returning normally or throwing, not by a result. With a locale on a
        // multilingual bag, val is compared against the translated descriptions.
        Iterator iter = iterator(locale);
        while (iter.hasNext())
        {
            Object funcObj = iter.next();
            // Equality is tested from the entry side, so a null val never matches and always ends
            // in the exception.
            if (funcObj != null && funcObj.equals(val))
            {
                return;
            }
        }
        // Reached when no entry matched, including when SI_TOTAL is 0.
        throw new SDKException.InvalidArg(
                "setValue(): Invalid value or value out of valid range.");
    }
}
