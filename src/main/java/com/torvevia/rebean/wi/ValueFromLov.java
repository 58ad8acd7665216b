package com.torvevia.rebean.wi;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Immutable pair of a row index and a value, both strings, taken from a list of values. getIDRef
 * turns the pair into one id ref and the single-argument constructor parses it back, for example
 * index "3" and value "New York" give "3_New+York".
 */
public final class ValueFromLov implements Serializable
{
    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 1L;

    /**  zero based mapping index of the row value */
    private String   index;

    /**  The value from the LOV */
    private String   val;

    /**  The default separator char */
    private static final char  sep             = '_';

    /**  The default encoding format */
    private static final String ENCODE_FORMAT = "UTF-8";

    /**
     * Instantiates a new value from lov.
     *
     * @param rowIndex the row index
     * @param value the value
     */
    public ValueFromLov(String rowIndex, String value)
    {
        this.index = rowIndex;
        this.val = value;
    }

    /**
     * Parses the specified ID ref to instantiate a specified lov value.
     *
     * @param ref the ref
     */
    public ValueFromLov(String ref)
    {
        // A null ref leaves both fields null.
        if (ref != null)
        {
            int length = ref.length();

            // search for delimiter
            int iUnderscore = ref.indexOf(sep);
             
            // Only the first separator splits the ref, so the value part may hold further
            // underscores. With no separator, or one at position 0, the index is null and the rest
            // is taken as the value. An empty part becomes null, not "".
            try
            {
                // exact the first part (id)
                String s = iUnderscore > 0 ? ref.substring(0, iUnderscore) :   null;
                this.index = s != null && s.length() > 0 ? URLDecoder.decode(s, ENCODE_FORMAT) : null;

                // exact the second part (value)
                s = iUnderscore < length ? ref.substring(iUnderscore+1, length) : null;
                this.val =  s != null && s.length() > 0 ? URLDecoder.decode(s, ENCODE_FORMAT) : null;
            }
            catch (UnsupportedEncodingException e)
            {
                // UTF-8 is always supported, so this branch should not be reached in practice.
                this.index = null;
                this.val =  null;
            }
        }
        else
        {
            this.index = null;
            this.val =  null;
        }
    }
    
    /**
     * Gets the row index.
     * 
     * @return the row index
     */
    public String getRowIndex()
    {
        return index;
    }
    
    /**
     * Gets the value from the lov.
     * 
     * @return the value
     */
    public String getValue()
    {
        return val;
    }
    
    /**
     * Gets the id ref that uniquely identifies the lov value.
     * 
     * @return the id ref
     */
    public String getIDRef()
    {
        // Index and value must both be non-null. Each is URL-encoded on its own before joining
        // with the separator, so the result can be decoded by the single-argument constructor.
        StringBuffer buf = null;

        try
        {
            buf = new StringBuffer(URLEncoder.encode(this.index, ENCODE_FORMAT));
            buf.append(sep);
            buf.append(URLEncoder.encode(this.val, ENCODE_FORMAT));
        }
        catch (UnsupportedEncodingException e)
        {
            return null;
        }

        return buf.toString();
    }

    @Override
    public int hashCode()
    {
        // Consistent with equals: built from index and value, with null hashing to 0.
        final int prime = 31;
        int result = 1;
        result = prime * result + (index == null ? 0 : index.hashCode());
        result = prime * result + (val == null ? 0 : val.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equal when both index and value match, with null matching only null.
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        ValueFromLov other = (ValueFromLov) obj;
        if (index == null)
        {
            if (other.index != null)
            {
                return false;
            }
        }
        else if (!index.equals(other.index))
        {
            return false;
        }
        if (val == null)
        {
            if (other.val != null)
            {
                return false;
            }
        }
        else if (!val.equals(other.val))
        {
            return false;
        }
        return true;
    }    
}
