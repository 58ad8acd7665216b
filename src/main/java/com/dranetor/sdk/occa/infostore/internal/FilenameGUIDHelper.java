package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.celib.misc.SGUID;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class containing utility functions for appending, removing and getting a GUID to a file name. Only handles
 * the GUID form used by InfoObjects where the GUID is a string of hex digits surrounded by
 * '-guid[' and ']' with a seperating dash.
 *
 *
 */
public class FilenameGUIDHelper
{
    private static final String GUID_PREFIX = "-guid[";
    private static final String GUID_SUFFIX = "]";
    /**
     * Group 1 is the prefix, group 2 the hex digits and dashes, and group 3 the closing bracket.
     * replaceGUID rebuilds a match from groups 1 and 3 around the new GUID.
     */
    private static Pattern GUID_PATTERN = Pattern.compile("(-guid\\[)([0-9a-fA-F\\-]+)(\\])");
    /**
     * Matches '-', any run of 'X', then 'guid['. The length of the X run is the escape level; for
     * example, "-Xguid[" is one level.
     */
    private static Pattern GUID_PREFIX_ESCAPE_PATTERN = Pattern.compile("(-)(X*)(guid\\[)");
    /**
     * Generates a GUID to be used by Append or replacing GUID's.
     * @return a GUID for use in the GUID string
     */
    public static String generateGUID()
    {
        return SGUID.create(false);
    }
    
    /**
     * Appends a GUID to a filename
     * 
     * @param destFileName The file name to be appended to
     * @param guid The GUID to append
     * @return The destFileName with a GUID between the file name and the extension
     */
    public static String appendGUID(String destFileName, String guid)
    {
        // just use escapeGuidPrefix to escape the guid prefix - it doesnt care what the
        // matching GUID suffix of the prefix is and just needs to know if it is a guid
        // or a prefix to escape. 
        //
        destFileName = escapeGuidPrefix(destFileName);

        // append guid 
        int extensionIndex = destFileName.lastIndexOf('.');
        // Escaping first ensures that only the appended GUID matches GUID_PATTERN. For example,
        // "a-guid[1].rpt" with g becomes "a-Xguid[1]-guid[g].rpt".
        final StringBuilder guidDestFileName = new StringBuilder(
            destFileName.length() + GUID_PREFIX.length() + guid.length() + GUID_SUFFIX.length());
        // The GUID goes before the last dot only when that dot is not the first character. For
        // example, ".cfg" becomes ".cfg-guid[g]".
        if (extensionIndex > 0)
        {
            guidDestFileName.append(destFileName.substring(0, extensionIndex)).append(GUID_PREFIX).append(guid).append(GUID_SUFFIX)
                    .append(destFileName.substring(extensionIndex, destFileName.length()));
        }
        else
        {
            // No extension
            guidDestFileName.append(destFileName).append(GUID_PREFIX).append(guid).append(GUID_SUFFIX);
        }
        
        return guidDestFileName.toString();
    }

    /**
     * Replaces a GUID string in the filename, or adds one if none found
     * 
     * @param destFileName File name with an existing GUID string or normal file name
     * @param guid The GUID to use to replace with
     * @return The destFileName with either the guid replaced, appended or if the file name is null or empty then it will be returned.
     */
    public static String replaceGUID(String destFileName, String guid)
    {
        // If it is null or empty just return the filename
        if (destFileName == null || destFileName.length() == 0)
        {
            // Null or empty names are returned unchanged, and no GUID is appended.
            return destFileName;
        }

        // Use region to ensure that we only ever replace or add one within the filename, not
        // the extension

        Matcher matcher = GUID_PATTERN.matcher(destFileName);
        // Only the text before the last dot (when that dot is not the first character) is
        // searched, so a GUID inside the extension is ignored. The first match in that region is
        // the one replaced.
        int extentionIndex = destFileName.lastIndexOf('.');
        if (extentionIndex > 0)
        {
            // Set the region to the prefix, if found
            matcher.region(0, extentionIndex);
        }

        if (matcher.find())
        {
            // No need to escape/unescape when replacing a guid as no prefix processing
            // is required since we are replacing
            // Replace the GUID string and return the new destFileName.
            StringBuffer sb = new StringBuffer(destFileName.length());
            // Only the hex part is swapped. Text before and after the match is copied unchanged
            // and no prefix is escaped.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group(1)));
            sb.append(guid);
            sb.append(matcher.group(3));
            matcher.appendTail(sb);
            return sb.toString();
        }
        else
        {
            // Without an existing GUID, this falls back to appendGUID, which does escape existing
            // prefixes.
            return appendGUID(destFileName, guid);
        }
    }
    
    /**
     * Removes the GUID string from the filename
     * 
     * @param destFileName the filename which might have a GUID string in it or not
     * @return The destFileName minus the GUID substring if found, or the destFileName 
     * if not found or if destFileName is null or empty.
     */
    public static String removeGUID(String destFileName)
    {
        // If it is null or empty just return the filename
        if (destFileName == null || destFileName.length() == 0)
        {
            return destFileName;
        }
        
        Matcher matcher = GUID_PATTERN.matcher(destFileName);
        int extentionIndex = destFileName.lastIndexOf('.');
        if (extentionIndex > 0)
        {
            // Set the region to the prefix, if found
            matcher.region(0, extentionIndex);
        }
        
        if (matcher.find())
        {
            StringBuffer sb = new StringBuffer(destFileName.length());
            // The whole "-guid[...]" match is dropped. Unescaping follows whether or not a match
            // was removed. For example, "a-Xguid[1]-guid[g].rpt" returns "a-guid[1].rpt".
            matcher.appendReplacement(sb, "");
            matcher.appendTail(sb);
            
            // When removed, need to unescape the prefix
            return unescapeGuidPrefix(sb.toString());
        }
        else
        {
            // And when nothing removed, also must unescape the prefix
            return unescapeGuidPrefix(destFileName);
        }     
    }
    
    /**
     * Retrieves the GUID substring from the filename
     * 
     * @param destFileName The filename to get the GUID from
     * @return The GUID substring only
     */
    public static String getGUID(String destFileName)
    {
        // If it is null or empty there is no GUID
        if (destFileName == null || destFileName.length() == 0)
        {
            // Null for null or empty input, and also when no GUID precedes the extension.
            return null;
        }
        
        Matcher matcher = GUID_PATTERN.matcher(destFileName);
        int extentionIndex = destFileName.lastIndexOf('.');
        if (extentionIndex > 0)
        {
            // Set the region to the prefix, if found
            matcher.region(0, extentionIndex);
        }
        
        if (matcher.find())
        {
            return matcher.group(2);
        }
        else
        {
            return null;
        }      
    }
    
    /**
     * Replaces an existing GUID in the string with a newly generated GUID. If no existing guid string was
     * found, a new one will be appended to the filename.
     * 
     * @param destFileName the file name which already has a GUID string present.
     * @return The destFileName with the GUID substring containing a newly generated GUID
     */
    public static String updateDestFileWithNewGUID(String destFileName)
    {
        String guid = generateGUID();
        return replaceGUID(destFileName, guid);       
    }
    
    // inserts an extra 'X' between '-' and 'guid[' (after any X's already there),
    // so that an existing prefix is not taken for an appended GUID
    // 
    private static String escapeGuidPrefix(String source)
    {
        return escapeGuidPrefixCore(true, source);
    }
    
    // removes one 'X' between '-' and 'guid['; returns non-null for non-null input
    private static String unescapeGuidPrefix(String source)
    {
        return escapeGuidPrefixCore(false, source);
    }
    
    private static String escapeGuidPrefixCore(boolean escapeIt, final String source)
    {
        final Matcher matcher = GUID_PREFIX_ESCAPE_PATTERN.matcher(source);
        // A source without any prefix is returned as the same instance.
        if (matcher.find())
        {
            final StringBuffer sb = new StringBuffer(source.length() + 2);
            //
            // the first match was only a check, so start again from the beginning
            matcher.reset();
            while (matcher.find())
            {
                matcher.appendReplacement(sb, matcher.group(1));
                if (escapeIt)
                {
                    // Escaping adds one X to every occurrence. Unescaping removes one X, leaving a
                    // bare "-guid[" as it is.
                    sb.append(matcher.group(2)).append("X");
                }
                else
                {
                    final String g2 = matcher.group(2);
                    sb.append(g2.length()==0 ? g2 : g2.substring(1));
                }
                sb.append(matcher.group(3));
            }
            matcher.appendTail(sb);
            return sb.toString();
        }
        return source;
        
    }
}
