/*
 * Converts between a picture's image format, its int code (0 to 7), one shared constant instance
 * per format, and a text tag. from_int and from_string hand back the shared constants rather than
 * new objects, and toString gives the tag that from_string accepts, so a value written out as text
 * reads back to the same constant. Any int or string outside the known set throws
 * ReportSDKIndexOutOfBoundsException.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;

/**
 * The type of image data held by a picture object.
 */
public final class PictureType
{
    /** int method for switches */
    public static final int _unknown = 0;
    /**
     * These codes are the case labels in from_int and toString, so each must stay distinct;
     * from_int(5) returns jpg and jpg.toString() returns "JPG".
     */
    public static final int _bitmap = 1;
    public static final int _dib = 2;
    public static final int _emf = 3;
    public static final int _wmf = 4;
    public static final int _jpg = 5;
    public static final int _gif = 6;
    public static final int _png = 7;
    /**
     * "UNKNOWN": File type is not one of the currently-known formats.
     */
    public static final PictureType unknown = new PictureType ( _unknown );
    /**
     * "BITMAP": Bitmap.
     */
    public static final PictureType bitmap = new PictureType ( _bitmap );
    /**
     * "DIB": Windows Device-Independent Bitmap (*.BMP file).
     */
    public static final PictureType dib = new PictureType ( _dib );
    /**
     * "EMF": Windows Enhanced Metafile (*.EMF file).
     */
    public static final PictureType emf = new PictureType ( _emf );
    /**
     * "WMF": Windows Metafile (*.WMF file).
     */
    public static final PictureType wmf = new PictureType ( _wmf );
    /**
     * "JPG": Joint Photographic Experts Group standard (*.JPG file).
     */
    public static final PictureType jpg = new PictureType ( _jpg );	
    /**
     * "GIF": Graphics Interchange Format (*.GIF file).
     */
    public static final PictureType gif = new PictureType ( _gif );	
    /**
     * "PNG": Portable Network Graphics (*.PNG file).
     */
    public static final PictureType png = new PictureType ( _png );	
    
    /**
     * from_string compares against these tags ignoring case, so "bitmap" and "BITMAP" both give
     * bitmap, while toString always writes "Bitmap".
     */
    private static final String tagUnknown = "Unknown";    
    private static final String tagBMP = "Bitmap";    
    private static final String tagDIB = "DIB";    
    private static final String tagEMF = "EMF";
    private static final String tagWMF = "WMF";    
    private static final String tagGIF = "GIF";	
    private static final String tagJPG = "JPG";	
    private static final String tagPNG = "PNG";	
    
    /**
     * The new instance holds _unknown but is a separate object from the unknown constant;
     * PictureType does not override equals, so an equals or == test against unknown is false for
     * it, even though toString still returns "Unknown".
     */
    public PictureType(){}
    /**
     * Value of current instance.
     */
    private int _value = _unknown;
    
    /**
     * The field initializer runs before this body, so the value passed in replaces the _unknown
     * default.
     */
    private PictureType ( int i )
    {
        _value = i;
    }
    
    public static final PictureType from_int ( int i )
    {
        switch (i)
        {
            case _unknown:
            return unknown;
            
            case _bitmap:
            return bitmap;
            
            case _dib:
            return dib;
            
            case _emf:
            return emf;
            
            case _wmf:
            return wmf;
            
            case _jpg:
            return jpg;
            
            case _gif:
            return gif;
            
            case _png:
            return png;
            
            default:
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002270"); ////$NON-NLS-1$
        }
    }
    
    /**
     * A null sVal fails every equalsIgnoreCase call and reaches the throw. The chain restarts with
     * a plain if at the GIF test, but every earlier match has already returned, so the results are
     * the same.
     */
    public static final PictureType from_string ( String sVal )
    {
        if(tagUnknown.equalsIgnoreCase(sVal))
        {
            return unknown;
        }
        else if(tagBMP.equalsIgnoreCase(sVal))
        {
            return bitmap;          
        }
        else if(tagDIB.equalsIgnoreCase(sVal))
        {
            return dib;
        }
        else if(tagEMF.equalsIgnoreCase(sVal))
        {
            return emf;
        }        
        else if(tagWMF.equalsIgnoreCase(sVal))
        {
            return wmf;
        }
        if(tagGIF.equalsIgnoreCase(sVal))
        {
            return gif;
        }        
        else if(tagJPG.equalsIgnoreCase(sVal))
        {
            return jpg;
        }        
        else if(tagPNG.equalsIgnoreCase(sVal))
        {
            return png;
        }
        else
        {   
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00002271"); ////$NON-NLS-1$
        }
    }
    public String toString ()
    {
        switch (_value)
        {
            case _unknown:
            return tagUnknown;
            
            case _bitmap:
            return tagBMP;
            
            case _dib:
            return tagDIB;
            
            case _emf:
            return tagEMF;
            
            case _wmf:
            return tagWMF;

            case _jpg:
            return tagJPG;
            
            case _gif:
            return tagGIF;
            
            case _png:
            return tagPNG;
            
            default:
            return null;
        }
    }
    public int value ()
    {
        return _value;
    }
}
