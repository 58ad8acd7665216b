package com.dranetor.reports.common;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.filemanagement.LEBufferedRandomAccessFile;
import com.dranetor.reports.common.filemanagement.LEStringEncoder;
import com.dranetor.reports.common.filemanagement.StreamBuilder;
import com.dranetor.reports.common.filemanagement.TemporaryFile;
import com.dranetor.reports.common.image.ImageUtils;
import com.dranetor.reports.common.value.DateTimeValue;

import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * Understands the Document Summary Information of an OLE file format.
 */
public class DocumentSummaryInfo
{
	/**
	 * Name of the summary information stream. Without its leading control character it is also
	 * prepended with <CODE>'JRC'</CODE> and post-pended with <CODE>'.tmp'</CODE> to name the temporary file.
	 */
	static final String szSummInfo = "\u0005SummaryInformation";
	static final Guid FMTID_SummaryInformation =
	   new Guid(
	      new byte[] {
	         (byte)0xe0, (byte)0x85, (byte)0x9f, (byte)0xf2,
	         (byte)0xf9, (byte)0x4f, (byte)0x68, (byte)0x10,
	         (byte)0xab, (byte)0x91, (byte)0x08, (byte)0x00,
	         (byte)0x2b, (byte)0x27, (byte)0xb3, (byte)0xd9
	      }
	   );

   // Property Set object that represents the structured storage in which all properties are stored.
   final private PropertySet m_propSet = new PropertySet();
   // The summary information section of the property set, which holds the properties.
   private PropertySection m_pSection = null;

    /**
   * Constructor
   */
   public DocumentSummaryInfo()
   {
      //set the format version.
      m_propSet.setFormatVersion(0);
      //set the OS version.
      m_propSet.setOSVersion(0);
      //set the class id.
      m_propSet.setClassID(FMTID_SummaryInformation);

      // Add property set and set to codepage.
      m_pSection = m_propSet.addSection(FMTID_SummaryInformation);
		m_pSection.set(DocumentSummaryType.codepage, new Integer(65001), VT_I2);
      setTitle("");
      setSubject("");
      setAuthor("");
      setKeywords("");
      setComments("");
      setTemplate("");
      setLastAuthor("");
      setStringProp(DocumentSummaryType.revnumber, "0");
      final Long zero = new Long(0);
      m_pSection.set(DocumentSummaryType.edittime, zero, VT_FILETIME);
      m_pSection.set(DocumentSummaryType.lastprinted_dtm, zero, VT_FILETIME);
      m_pSection.set(DocumentSummaryType.lastsave_dtm, zero, VT_FILETIME);
      m_pSection.set(DocumentSummaryType.create_dtm, zero, VT_FILETIME);
      setNumPages(0);
      setNumWords(0);
      setNumChars(0);
      setAppname("");
   }

    /**
   * Sets the title.
   *
   * @param title  The title.
   * @return  True if the value was set.
   */
   public boolean setTitle(final String title)
   {
      return setStringProp(DocumentSummaryType.title, title);
   }

   /**
   * Gets The title.
    *  
   * @return  the title.
   */
   public String getTitle()
   {
      return (getStringProp(DocumentSummaryType.title));
   }

   /**
    * Sets the document subject.
    *
   * @param subject
    *             The subject.
   * @return  True if the value was set.
   */
   public boolean setSubject(final String subject)
   {
      return setStringProp(DocumentSummaryType.subject, subject);
   }

    /**
   * Gets the document subject.
   *
   * @return  The subject.
   */
   public String getSubject()
   {
      return (getStringProp(DocumentSummaryType.subject));
   }

    /**
    * Sets the document Author.
    *
   * @param author
    *             The Author.
   * @return  True if the value was set.
   */
   public boolean setAuthor(final String author)
   {
      return setStringProp(DocumentSummaryType.author, author);
   }

   /**
   * Gets the document Author.
   *
   * @return  The Author.
   */
   public String getAuthor()
   {
      return (getStringProp(DocumentSummaryType.author));
   }

    /**
    * Sets the keywords.
    *
   * @param keywords
    *             The keywords.
   * @return  True if the value was set.
   */
   public boolean setKeywords(final String keywords)
   {
      return setStringProp(DocumentSummaryType.keywords, keywords);
   }

    /**
   * Gets the keywords.
   *
   * @return  The keywords.
   */
   public String getKeywords()
   {
      return (getStringProp(DocumentSummaryType.keywords));
   }
    /**
    * Sets the comments.
    *
   * @param comments
    *             The comments.
   * @return  True if the value was set.
   */
   public boolean setComments(final String comments)
   {
      return setStringProp(DocumentSummaryType.comments, comments);
   }

    /**
   * Gets the comments.
   *
   * @return  The comments.
   */
   public String getComments()
   {
      return (getStringProp(DocumentSummaryType.comments));
   }

    /**
    * Sets the template.
    *
   * @param template
    *             The template.
   * @return  True if the value was set.
   */
   public boolean setTemplate(final String template)
   {
      return setStringProp(DocumentSummaryType.template, template);
   }

    /**
   * Gets the template.
   *
   * @return  The template.
   */
   public String getTemplate()
   {
      return (getStringProp(DocumentSummaryType.template));
   }

    /**
    * Sets the name of the user that last worked on this file.
    *
   * @param author
    *             Name of the user that last worked on this file.
   * @return  True if the value was set.
   */
   public boolean setLastAuthor(final String author)
   {
      return setStringProp(DocumentSummaryType.lastauthor, author);
   }

    /**
   * Gets the name of the user that last worked on this file.
   *
   * @return  Name of the last Author.
   */
   public String getLastAuthor()
   {
      return (getStringProp(DocumentSummaryType.lastauthor));
   }

    /**
   * Increments the Rev number.
   *
    * @return
    *             True if the value was set.
   */
   boolean incrRevNum()
   {
    int num = getRevNumInteger();
    num++;
      return setStringProp(DocumentSummaryType.revnumber, Integer.valueOf(num).toString());
   }

    /**
    * Sets the rev number.
    *
   * @param num
    *             The new rev #.
   */
   public void setRevNum(final int num)
   {
      setStringProp(DocumentSummaryType.revnumber, Integer.valueOf(num).toString());
   }

    /**
   * Gets the rev #.
   *
   * @return  The rev number.
   */
   public String getRevNum()
   {
      return (getStringProp(DocumentSummaryType.revnumber));
   }

    /**
    * Gets the rev # as an integer.
    *
   * @return  The rev number.
   */
   public int getRevNumInteger()
   {
      return (Integer.parseInt(getRevNum(), 10));
   }

    /**
   * Tallies up the edit time so far, then restarts the tally.
   */
   public void recordAndRestartEditTimeCount()
   {
   // add edit time so far to edit time
      addCountToEditTime();
      startEditTimeCount();
   }

    /**
   * Starts a count of edit time.
   */
   void startEditTimeCount()
   {
   // mark start of edit
      startEdit = new java.util.Date().getTime();
   }

   private long startEdit;

    /**
   * Adds to the edit time the time elapsed since startEditTimeCount() was called.
    *
   * @return  True if the value was set.
   */
   boolean addCountToEditTime()
   {
   // update edit time for this file
      final long thisEditInMillis = (new java.util.Date()).getTime() - startEdit;
      final long totalEditInMillis = ((Long)(((Property)m_pSection.get(DocumentSummaryType.edittime)).getValue())).longValue()
                  + thisEditInMillis;
      return m_pSection.set(DocumentSummaryType.edittime, new Long(totalEditInMillis), VT_FILETIME);
   }

   /**
   * Gets the time the user spent editing the file as seen by the OLE file
    *
   * @return  Minutes spent editing file.
   */
   public String getEditTime()
   {
      return Integer.toString(getEditTimeInteger(), 10) + " " + CommonResources.loadString("min");
   }

    /**
   * Sets value of Edit Time.
    *
   * @param time
   *            Value of Edit Time.
   */
   public void setEditTime(final long time)
   {
      m_pSection.set(DocumentSummaryType.edittime, new Long(time), VT_FILETIME);
   }

    /**
   * Gets the time the user spent editing the file as seen by the OLE file in integer
    *
   * @return  Minutes spent editing file.
   */
   public int getEditTimeInteger()
   {
      final double MILLIS_IN_A_SECOND = 1000.0;
      final double SECONDS_IN_MINUTE = 60.0;

      // compute total edit time

      final long millisSinceStartEdit = (new java.util.Date()).getTime() - startEdit;
      // convert this to minutes and add to edit time
      return (int)((millisSinceStartEdit +
                   ((Long)(((Property)m_pSection.get(DocumentSummaryType.edittime)).getValue())).longValue())
            / MILLIS_IN_A_SECOND / SECONDS_IN_MINUTE);
   }

    /**
   * Gets the time the user spent editing the file as seen by the OLE file
    *
   * @return  Milliseconds spent editing file.
   */
   public long getTotalEditTime()
   {
      return ((Long)(((Property)m_pSection.get(DocumentSummaryType.edittime)).getValue())).longValue();
   }

    /**
   * Sets the Last printed date to now.
   *
   * @return True if the value was set.
   */
   boolean recordPrintDate()
   {
      final Long val = new Long(((new java.util.Date()).getTime() + epochDiff));
      return m_pSection.set(DocumentSummaryType.lastprinted_dtm, val, VT_FILETIME);
   }

   /**
    * Sets the Last printed date.
    *
   * @param date Last printed date, or null if the file was never printed.
   */
   public void setLastPrintDatetime(final java.util.Date date)
   {
      Long val = null;
      if (date != null) {
         val = new Long((date.getTime() + epochDiff));
      }
      m_pSection.set(DocumentSummaryType.lastprinted_dtm, val, VT_FILETIME);
   }

   /**
    * Gets the Last printed date of the document.
    *
    * @return  The date as a string.
   */
   public String getLastPrintDate()
   {
      return getDatetimePropString(DocumentSummaryType.lastprinted_dtm);
   }

    /**
    * Gets the Last printed date of the document.
    *
    * @return  The date as Datetime.
   */
   public java.util.Date getLastPrintDatetime()
   {
      return getDatetimeProp(DocumentSummaryType.lastprinted_dtm);
   }

/**
   * Sets the created date of the document.
   *
    * @return  Returns true if the value was set.
   */
   public boolean setCreateDate(final java.util.Date date)
   {
      final Long val = new Long(date.getTime() + epochDiff);
      return m_pSection.set(DocumentSummaryType.create_dtm, val, VT_FILETIME);
   }

    /**
   * Gets the created date of the document as a String.
   *
   * @return  The date as a string.
   */
   public String getCreateDateString()
   {
      return getDatetimePropString(DocumentSummaryType.create_dtm);
   }

   /**
    * Gets the created date of the document as a java.util.Date.
    *
    * @return  The date as a Datetime.
   */
   public java.util.Date getCreateDatetime()
   {
      return getDatetimeProp(DocumentSummaryType.create_dtm);
   }

   /**
   * Gets the created date of the document as a DateTimeValue.
   *
   * @return  The date as a DateTimeValue.
    */
   public DateTimeValue getCreateDate()
   {
   DateTimeValue dt = null;
   final java.util.Date createDt = getCreateDatetime();
   if (createDt != null) {
      // convert it to a DateTimeValue.
         final Calendar cal = Calendar.getInstance();
         cal.setTime(createDt);
      dt = DateTimeValue.fromCalendar(cal);
   }
   return dt;
   }

    /**
   * Sets the Last Saved date to now.
   *
   * @return  Returns true if the value was set.
   */
   boolean recordSaveDate()
   {
      // store Last Saved date
      final Long val = new Long((new java.util.Date().getTime() + epochDiff));
      return m_pSection.set(DocumentSummaryType.lastsave_dtm, val, VT_FILETIME);
   }

    /**
    * Gets the Last Saved date of the file.
    *
   * @return  The date as a string.
   */
   public String getLastSaveDate()
   {
      return getDatetimePropString(DocumentSummaryType.lastsave_dtm);
   }

    /**
    * Sets the Last Save date.
    *
   * @param date Last Save date.
   */
   public void setLastSaveDatetime(final java.util.Date date)
   {
      Long val = null;
      if (date != null) {
         val = new Long((date.getTime() + epochDiff));
      }
      m_pSection.set(DocumentSummaryType.lastsave_dtm, val, VT_FILETIME);
   }

    /**
   * Gets the Last Save date of the document as a java.util.Date.
    *
    * @return  The date as a java.util.Date.
   */
   public java.util.Date getLastSaveDatetime()
   {
      return getDatetimeProp(DocumentSummaryType.lastsave_dtm);
   }

    /**
    * Records # of pages.
    *
   * @return  Returns true if the value was set.
   */
   boolean setNumPages(final int num)
   {
      return setIntegerProp(DocumentSummaryType.pagecount, num);
   }

    /**
    * Gets # of pages.
    *
   * @return  The number of pages.
   */
   public String getNumPages()
   {
      return getIntegerProp(DocumentSummaryType.pagecount);
   }

    /**
   * Sets the number of words.
   *
   * @param num
   *            The number of words.
   * @return  True if the value was set.
   */
   public boolean setNumWords(final int num)
   {
      return setIntegerProp(DocumentSummaryType.wordcount, num);
   }

    /**
    * Gets the number of words (an integer).
    *
   * @return  The number of words.
   */
   public int getNumWordsInteger()
   {
      return ((Integer)(((Property)m_pSection.get(DocumentSummaryType.wordcount)).getValue())).intValue();
   }


    /**
    * Gets the number of words.
    *
   * @return  The number of words.
   */
   public String getNumWords()
   {
      return getIntegerProp(DocumentSummaryType.wordcount);
   }

    /**
   * Sets the number of characters.
    *
    * @return
   *            True if the value was set.
   */
   boolean setNumChars(final int num)
   {
      return setIntegerProp(DocumentSummaryType.charcount, num);
   }

    /**
   * Gets the number of characters.
   *
   * @return  The number of characters.
   */
   public String getNumChars()
   {
      return getIntegerProp(DocumentSummaryType.charcount);
   }

    /**
   * Set the app name.
   *
   * @param appName
    *            The app name.
   * @return  True if the value was set.
   */
   public boolean setAppname(final String appName)
   {
      return setStringProp(DocumentSummaryType.appname, appName);
   }

   /**
   * Gets the app name.
    *
   * @return  The app name.
   */
   public String getAppname()
   {
      return (getStringProp(DocumentSummaryType.appname));
   }

   /**
    * Writes the ole summary stream out to the OLE file in the given DirectoryEntry.
    *
    * @param dir the DirectoryEntry to write to.
    * @return true if the write was succesful.
   * @throws IOException
   */
   public boolean writeToStorage(final DirectoryEntry dir) throws IOException
   {
      if (dir != null) {

      // write property set to OLE file

         // copy property stream out to memory
         final TemporaryFile tmp = new TemporaryFile("JRC" + szSummInfo.substring(1), ".tmp");
         final LEBufferedRandomAccessFile leb =
               new LEBufferedRandomAccessFile(tmp.getFile());

         try {
         boolean fOk = m_propSet.writeToStream(leb);
         if (fOk == false) {
            return false;
         }

          // copy temp file (summary property stream) out to OLE file stream

          // get the size and byte array we need to transfer
          leb.seek(0);
            final byte[] szBuf = new byte[(Long.valueOf(leb.available())).intValue()];
            leb.readFully(szBuf);

            dir.createDocument(szSummInfo, new ByteArrayInputStream(szBuf));
         } finally {
            leb.close();
            tmp.close(); // close/delete temp file
      }
      return true;
      } else {
      // NULL pointer passed in, so can't write
      return false;
      }
   }

   /**
    * Reads in the ole summary stream from the OLE file in the given DirectoryEntry.
    *
    * @param dir
    *            The DirectoryEntry to read from.
    * @return  True if the read was successful.
    */
   public boolean readFromStorage(final DirectoryEntry dir) throws FileNotFoundException,
         IOException
   {
      if (dir != null) {
      // copy property stream out to memory
         final TemporaryFile tmp = new TemporaryFile("JRC" + szSummInfo.substring(1), ".tmp");

            LEBufferedRandomAccessFile leb = null;
         try {
            leb = StreamBuilder.getLEBufferedRandomAccessFile(
               dir, szSummInfo, 0, tmp);
            if (leb != null) {
            boolean fOk = m_propSet.readFromStream(leb);
            if (fOk == false) {
               return false;
               }
            m_pSection = m_propSet.getSection(FMTID_SummaryInformation);
            return true;
               }
         } finally {
            if (null != leb) {
            leb.close();
      }
            tmp.close(); // close/delete temp file
         }
        }
      // NULL ptr passed in, so can't read
      return false;
   }

   /**
    * Sets the thumbnail, or removes it if <CODE>thumbnail</CODE> is null.
    *
    * @param thumbnail  The thumbnail data.
    * @return  True if the value was set or removed.
    */
   public boolean setThumbnail(final byte[] thumbnail)
   {
      if (thumbnail == null) {
         m_pSection.remove(DocumentSummaryType.thumbnail);
         return true;
      }
      return m_pSection.set(DocumentSummaryType.thumbnail, thumbnail, VT_XOLECLIPBOARDFORMAT);
   }

   /**
    * Gets the thumbnail.
    *
    * @return  The thumbnail data, or null if there is none.
    */
   public byte[] getThumbnail()
   {
      final Property prop = (Property)m_pSection.get(DocumentSummaryType.thumbnail);
      if (prop != null) {
         return (byte[])prop.getValue();
      }
      return null;
   }

   /**
    * Gets the thumbnail converted to a JPEG, scaled down to at most 500 pixels in each direction.
    *
    * @return  The JPEG data, or null if there is no thumbnail.
    */
   public byte[] getThumbnailAsJPG()
   {
      final byte[] thumbnail = getThumbnail();
      if (thumbnail == null) {
         return null;
      }
      final ICrystalImage image = WMFImage.createImage(thumbnail, 16);
      // dimensions are little-endian shorts in the thumbnail header
      int width = (thumbnail[10] & 0xff) + ((thumbnail[11] & 0xff) << 8);
      int height = (thumbnail[12] & 0xff) + ((thumbnail[13] & 0xff) << 8);
      final float maxSize = 500.0F;
      if (width > maxSize || height > maxSize) {
         // scale down, keeping the aspect ratio
         final double scale = maxSize / Math.max(width, height);
         width = (int)Math.round(width * scale);
         height = (int)Math.round(height * scale);
      }
      return ImageUtils.convertDIBtoJPEG(image.getDibData(new Rectangle(0, 0, width, height)), true, 75);
   }

   // propTypes
   static final int VT_EMPTY = 0; // No data.
   static final int VT_I2 = 2; // A 16-bit,two's complement integer.

    /*
   Note:
   In little-endian byte order, a 16-bit integer n is represented by the sequence (n & 0xFF, (n >> 8) & 0xFF):
   A 32-bit integer n is represented by the sequence (n & 0xFF, (n >> 8) & 0xFF, (n >> 16) & 0xFF, (n >> 24) & 0xFF).
    */

      static final int VT_I4 = 3; // A 32-bit,two's complement integer.
      static final int VT_R4 = 4; // A four-byte floating-point number, as defined by the IEEE 754 standard.
      static final int VT_R8 = 5; // An eight-byte floating-point number, as defined by the IEEE 754 standard.
      static final int VT_CY = 6; // An eight-byte two's complement integer, scaled by 10,000.
      static final int VT_DATE = 7; // Date/time value.
   static final int VT_BSTR = 8; // A length-prefixed string.
   static final int VT_BOOL = 11; // A two-byte value that is either VARIANT_TRUE or VARIANT_FALSE.

   /** The type is VT_VARIANT. */
      static final int VT_VARIANT = 12;

      static final int VT_I8 = 20; // A 64-bit,two's complement integer.
   static final int VT_LPSTR = 30; // An ANSI string.
      static final int VT_LPWSTR = 31; // Little endian Unicode string, zero-terminated.
   static final int VT_FILETIME = 64; // A 64-bit integer representing UTC time units of 100 nanoseconds since 1/1/1601.
      static final int VT_XOLECLIPBOARDFORMAT = 71; // Clipboard format data, used for the thumbnail.
      static final int VT_XOLEFMTID = 72; // Globally unique identifier (GUID),also known as a CLSID.

    /**
   * Sets an Document Summary Information property.
   *
    * @param id     The ID of the property.
    * @param value  The value to set.
   * @return  True if the value was set.
   */
   private boolean setStringProp(final DocumentSummaryType id, final String value)
   {
      return m_pSection.set(id, value, VT_LPWSTR);
   }

   private String getStringProp(final DocumentSummaryType id)
   {
      final Object po = m_pSection.get(id);
      if (po instanceof Property) {
         return ((Property)po).getValueString();
      }
      return "";
   }

    /**
   * Sets an Document Summary Information property.
    *
   * @param id     The ID of the property.
   * @param value  The value to set.
   * @return  True if the value was set.
   */
   private boolean setIntegerProp(final DocumentSummaryType id, final int value)
   {
      return m_pSection.set(id, new Integer(value), VT_I4);
   }

   private String getIntegerProp(final DocumentSummaryType id)
   {
      final Object po = m_pSection.get(id);
      if (po instanceof Property) {
         return ((Property)po).getValueString();
      }
      return null;
   }

   private String getDatetimePropString(final DocumentSummaryType id)
   {
      final Object po = m_pSection.get(id);
      if (po instanceof Property) {
         // check if this property is one of the datetime props
         switch (id.value()) {
            case DocumentSummaryType._lastprinted_dtm:
            case DocumentSummaryType._create_dtm:
            case DocumentSummaryType._lastsave_dtm:
               return ((Property)po).getFiletimeString();
            default:
               return null;
         }
      }
      return null;
   }

      private java.util.Date getDatetimeProp(final DocumentSummaryType id)
      {
      java.util.Date returnedDatetime = null;
         final Object po = m_pSection.get(id);
         if (po instanceof Property) {
      // check if this property is one of the datetime props
            switch (id.value()) {
               case DocumentSummaryType._lastprinted_dtm:
               case DocumentSummaryType._create_dtm:
               case DocumentSummaryType._lastsave_dtm:
            returnedDatetime = ((Property)po).getFiletimeDate();
            break;
               default:
            returnedDatetime = null;
         }
      }
      return returnedDatetime;
      }

/**
    * Inits the Summary Info stream for an OLE file--
    * marks the start of an edit,
    * sets the create date,
    * the number of pages
    * and the app name.
    */
   void initSummInfo()
   {
   startEditTimeCount();

   // set create date
         setCreateDate(new java.util.Date());
      setNumPages(1);
   setAppname("Crystal Reports");
   }

   /**
    * Updates the Summary Info Stream for an opened OLE file--
   * adds edit time so far,
   * marks save date
    * updates last author, 
   * increments the rev #.  
    */
   public void saveSummInfo()
   {
   // mark Last Saved date
         recordSaveDate();
         // increment Rev #
         incrRevNum();
   // update the User Name
   setLastAuthor(getAuthor());
         // update/restart edit time count
         addCountToEditTime();
         startEditTimeCount();
      setAppname("Crystal Reports");
   }
         
         /** A Property consists of a Property identifier (propID), its type (or VT_ type) and its value.
          If the type has the vector bit (0x1000) set, a 4 byte counter follows the type,
          indicating how many instances of the value follow.
          Properties are padded to a 4 byte boundary.
      */

   private final class Property 
   {
      private DocumentSummaryType propID = null;
      private Object propValue = null;
      private int propType = 0; // usually a variant type like VT_xx

      Property(final DocumentSummaryType inPropID)
      {
            propID = inPropID;
      }

      Property(final DocumentSummaryType aPropID, final Object aPropValue, final int aPropType)
      {
         set(aPropID, aPropValue, aPropType);
      }

      /**
       * Returns a String representation of this object.
       *
       * @return A String representation of this object.
      */
      public String toString()
      {
        return propID + " = " + propValue;
      }

        int getPropertyId()
      {
         return propID.value();
      }

      private void set(final DocumentSummaryType aPropID, final Object aPropValue, final int aPropType)
      {
         propID = aPropID;
         propValue = aPropValue;
         propType = aPropType;
      }

      private boolean readFromStream(final LEBufferedRandomAccessFile leb) throws IOException
      {
            long offsetToProp;

         // first pass: determine the size of the property value,
         // second pass: read the value

         int type = leb.readInt(); // the property type
            int size = 0;
         int count = 1;
         if ((type & 0x1000) != 0) { // if this property is an array (vector), the a 4 byte count is next
            count = leb.readInt();
            size += 4; // add the four bytes for the count
            type &= ~0x1000; // mask off the vector bit
         }
            offsetToProp = leb.getOffSet();
         int roundUp = 0; // size of the current item (in bytes)
         while (count-- > 0) { // loop thru for array

            switch (type) {
               case VT_EMPTY:
                  // no data
                  roundUp = 0;
                  break;
               case VT_I2:
               case VT_BOOL:
                  // 2 byte data
                  roundUp = 2;
                  break;
               case VT_I4:
               case VT_R4:
                  roundUp = 4; // 4 byte data
                  break;
               case VT_CY:
               case VT_DATE:
               case VT_I8:
               case VT_R8:
               case VT_FILETIME:
                  roundUp = 8; // 8 byte data
                  break;
               case VT_XOLEFMTID:
                  roundUp = 16; // a GUID; 16 bytes
                  break;
            case VT_BSTR:
            case VT_LPSTR:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case VT_XOLECLIPBOARDFORMAT: // data w/ 4 byte length at the beginning
            {
                  final long sizePos = leb.getOffSet();
                  final int len = leb.readInt(); // grab the 4 byte length

                  size += (int)(leb.getOffSet() - sizePos);
                  leb.seek(sizePos); // reset for the skip below
               roundUp = len;
            }
            break;
            case VT_VARIANT:
               break;
            case VT_LPWSTR: // a Unicode string w/ 4 byte char count at the beginning
            {
                  final long sizePos = leb.getOffSet();
                  final int len = leb.readInt(); // grab the 4 byte char count

                  size += (int)(leb.getOffSet() - sizePos);
                  leb.seek(sizePos); // reset for the skip below
               roundUp = len * 2 + 4 /* 4 bytes for length*/;
            }
            break;
               default:
            {
               // invalid data
                  return false;
               }
            } // switch

            // skip over the current item
            leb.seek(roundUp + leb.getOffSet());

            size += roundUp;
         }

         leb.seek(offsetToProp); // back up to datatype for prop value

         switch (type) {
            case VT_I2:
            case VT_I4: // signed 2,4 byte integer
               propValue = new Integer(leb.readInt());
               break;
            case VT_R4: // 4 byte real number (little endian)
            case VT_R8: // 8 byte real number (little endian)
            case VT_CY:
            {
               final byte[] buf = allocateBuffer(leb, size);
               leb.readFully(buf, 0, size);
               propValue = Double.valueOf(new String(buf));
            }
            break;
            case VT_BSTR:
            case 66:
            case 67:
            case 68:
            case 69:
            case 73:
            case 74:
            {
            // read in the string
                  final byte[] buf = allocateBuffer(leb, size);
                  leb.readFully(buf, 0, size);
                  propValue = leb.getCrystalStringEncoder().decodeLEUnicodeString(buf);
               }
               break;
               case VT_BOOL: // 2 bytes, non-zero is TRUE
               {
            // read in the Boolean
                  final byte[] buf = allocateBuffer(leb, size);
                  leb.readFully(buf, 0, size);
                  propValue = Boolean.valueOf(new String(buf));
               }
               break;
            case VT_LPSTR:
            {
               int len = leb.readInt() - 1; // the length includes the terminating null
               
               if (len >= 0)
               {
                  final byte[] buf = allocateBuffer(leb, len);
                  leb.readFully(buf, 0, len);
                  propValue = new String(buf);
               }
               else
               {
                  propValue = ""; // just make it ""
               }
            }
               break;
            case VT_LPWSTR: // Unicode string
            {
            // read in the string
                  int len = leb.readInt() - 1; // the char count includes the terminating null
            len *= 2; // 2 bytes per char in unicode
            final byte[] buf = allocateBuffer(leb, len);
            leb.readFully(buf, 0, len);
            propValue = leb.getCrystalStringEncoder().decodeLEUnicodeString(buf);
            }
            break;
            case VT_FILETIME:
            {
               // 8 byte data, stored as two little endian 4 byte halves, in 100 nanosecond units
               final long lefton = leb.readInt();

               final long leton = leb.readInt();

               // convert to milliseconds
               propValue = new Long(((leton << 32) | (lefton & 0xffffffffL)) / (10000));
            }
            break;
            case VT_XOLECLIPBOARDFORMAT:
            {
               final int len = leb.readInt();

               final byte[] buf = allocateBuffer(leb, len);
               leb.readFully(buf, 0, len);
               propValue = buf;
            }
               break;
            default:
            {
               // read the data as a string
               final byte[] buf = allocateBuffer(leb, size);
               leb.readFully(buf, 0, size);
               propValue = leb.getCrystalStringEncoder().decodeLEUnicodeString(buf);
            }
            break;
      } // switch
         propType = type;
      return true;
    } // readFromStream

      Object getValue()
      {
       return propValue;
    }

    /**
       * Returns property value as a string representation.
    *
       * @return 
    *             Value as a string representation.
       */
      String getValueString()
      {
       if (propValue == null) {
          return null;
       }
       if (propValue instanceof String) {
         return (String)propValue;
       }
       if (propValue instanceof Integer) {
         return Integer.toString(((Integer)propValue).intValue(), 10);
       }
       if (propValue instanceof Long) {
         return Long.toString(((Long)propValue).longValue(), 10);
        }
       return propValue.toString();
      }

      /**
       * Returns property value as a date string. Assumes that the property value is a filetime in milliseconds.
       *
       * @return The date as a string, "" for a zero filetime, or null if the value is not a filetime.
    */
      String getFiletimeString()
      {
         if (propValue instanceof Long) {
            final java.util.Date dt = dateFromWindowsEpoch(((Long)propValue).longValue());
            if (dt != null) {
               return dt.toString();
            }
            return "";
        }
       return null;
      }

      java.util.Date getFiletimeDate()
      {
      java.util.Date dt = null;
         if (propValue instanceof Long) {
         dt = dateFromWindowsEpoch(((Long)propValue).longValue());
         }
         return dt;
      }

      /**
    * Writes this Property to the given stream.
       *
       * @param leb
    *             The stream to write to.
       * @return 
    *             true if the property was written without error.
       * @throws IOException
       */
      public boolean writeToStream(final LEBufferedRandomAccessFile leb) throws IOException
      {
         int outLen = 0, roundUp = 0; //rounds up to an even size (in bytes)
         int type = propType;
         int count = 1;
         Object propVal = propValue;
         int padCount = 0; 
      final byte[] szPad = new byte[1];

         // case for padding
      szPad[0] = 0;

        if ((type & 0x1000) != 0) { // if this property is an array (vector), the a 4 byte count is next
        count = 0;
           roundUp = 4;
           padCount += roundUp;
           outLen += roundUp;
           type &= ~0x1000;  // mask off the vector bit 
        }

         switch (type) {
         case VT_BSTR:
         case 66:
         case 67:
         case 68:
         case 69:
         case 73:
         case 74:
            if ((propType & 0x1000) != 0) { // if this property is an array (vector), the a 4 byte count is next
               outLen = ((Integer)propVal).intValue() + 4;
            }
         break;
         default:
         break;
         }

         while (count-- > 0) { //loop thru for array
            switch (type) {
               case VT_EMPTY:
                  roundUp = 0;
                  break;
               case VT_I2:
               case VT_BOOL:
                  // 2 byte data
                  roundUp = 2;
                  break;
               case VT_I4:
               case VT_R4:
                  roundUp = 4; // 4 byte data
                  break;
               case VT_CY:
               case VT_DATE:
               case VT_I8:
               case VT_R8:
               case VT_FILETIME:
                  roundUp = 8; // 8 byte data
                  break;
            case VT_BSTR:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
               //assume that the string is stored as a 4 byte count followed by bytes
               roundUp = 4 + ((String)propVal).length();
               break;
            case VT_VARIANT:
               break;
            case VT_LPSTR:
            case VT_LPWSTR:
            // assume that the string is stored as a 4 byte count followed by a byte array of UNICODE chars
            // plus the terminating null
            roundUp = 4 + ((((String)propVal).length() + 1) * 2);
            break;
            case VT_XOLECLIPBOARDFORMAT:
               {
                  final byte[] theBuffer = (byte[])propVal;
                  // assume 4 byte count
                  roundUp = 4 + theBuffer.length;
               }
               break;
            case VT_XOLEFMTID: // Guid
               roundUp = 16;
               break;
            default:
            return false;
         } // switch

         outLen += roundUp;
         padCount += roundUp;
      } // while

      // write the datatype (a 4 byte value)
      leb.writeInt32u(propType);

         // write the value
         writePropertyValue(leb, propVal, propType, padCount);

         // pads
         padCount = (padCount + 3 >> 2 << 2) - padCount;
         while (padCount-- > 0) {
            leb.write(szPad, 0, szPad.length);
         }

      return true;
      }

      private boolean writePropertyValue(
         final LEBufferedRandomAccessFile leb, Object propVal, final int propType, final int padCount)
            throws IOException
      {
         switch (propType) {
            case VT_I2:
               leb.writeInt16s(((Integer)propVal).intValue());
               break;
            case VT_I4:
               leb.writeInt32s(((Integer)propVal).intValue());
               break;
         case VT_BOOL:
            leb.writeInt16u(((Boolean)propVal).booleanValue() ? 1 : 0);
            break;
            case VT_LPWSTR:
            {
            final byte[] aBuf = LEStringEncoder.encodeStringAsLEUnicode((String)propVal);
            final byte[] theBuffer = new byte[aBuf.length];
            System.arraycopy(aBuf, 0, theBuffer, 0, aBuf.length);

               leb.writeInt32s((((String)propVal).length()) + 1); // char count including the terminating null
            leb.write(theBuffer, 0, theBuffer.length);
            }
            break;
         case VT_R4: case VT_R8: case VT_CY:
            {
               final byte[] aBuf = ((Double)propVal).toString().getBytes();
            leb.write(aBuf, 0, aBuf.length);
         }
         break;
         case VT_XOLECLIPBOARDFORMAT:
         {
            final byte[] theBuffer = (byte[])propVal;
            leb.writeInt32s(theBuffer.length);
            leb.write(theBuffer, 0, theBuffer.length);
         }
         break;
         case VT_FILETIME:
         {
         // convert milliseconds to 100 nanosecond units
         final long len1 = (propVal == null) ? 0L : ((Long)propVal).longValue() * 10000L;
         final long lefton  = (int)len1;
         final long leton = (int)(len1 >>> 32);
         leb.writeInt32u((int)lefton);
         leb.writeInt32u((int)leton);
      }
      break;
         default:
         // assume that the string is stored as a 4 byte count followed by chars in the default encoding with padding by nulls
         {
            final byte[] aBuf = ((String)propVal).toString().getBytes();
            final byte[] theBuffer = new byte[padCount];
            System.arraycopy(aBuf, 0, theBuffer, 0, aBuf.length);
            leb.writeInt32s((((String)propVal).length()) + 1);
            leb.write(theBuffer, 0, theBuffer.length);
         }
         break;
      } // switch
      return true;
      } // writePropertyValue
   }

   private final class PropertySet
   {
      private final Propheader m_PH = new Propheader();
      // list of the property sections in this property set stream
      private final LinkedList<PropertySection> m_SectionList = new LinkedList<PropertySection>();

      private final class Propheader
      {
         public int wByteOrder = 0xfffe;
         public int wFormat = 0;
         public int dwOSVer = 0;
         public int cSections = 0;
         public Guid clsID = null;
      }

      /**
      * Sets the format version.
      * 
      * @param wFormat
      *            The format version.
      */
      private void setFormatVersion(final int wFormat)
      {
         m_PH.wFormat = wFormat;
      }

      /**
      * Sets the OS Version.
      * 
      * @param dwOSVer
      *            The OS version.
      */
      private void setOSVersion(final int dwOSVer)
      {
         m_PH.dwOSVer = dwOSVer;
      }

      private void setClassID(final Guid clsID)
      {
         m_PH.clsID = clsID;
      }

      /**
       * Adds a section to the property set stream. Sections identifiable by a FormatID. If the section identified by formatID is already present, it is returned.
       *
       * @param formatID
       *            The format ID that identifies this Property Section.
       * @return The Property Section obj that is associated with this format ID.
       */
      private PropertySection addSection(final Guid formatID)
      {
         final PropertySection pm = getSection(formatID);
         if (null != pm) {
            return pm;
         }
         final PropertySection pms = new PropertySection(formatID);

         addSection(pms);
         return pms;
      }

      private void addSection(final PropertySection pms)
      {
         m_SectionList.addLast(pms);
         ++m_PH.cSections;
      }

      /**
       * Lookup section based on a guid format id.
       *
       * @param formatID
       *            The format ID that identifies this Property Section.
       * @return The Property Section obj that is associated with this format ID.
       */
      private PropertySection getSection(final Guid formatID)
      {
         final int len = m_SectionList.size();
         for (int t = 0; t < len; t++) {
            final Object o = m_SectionList.get(t);
            if (o instanceof PropertySection) {
               final PropertySection ps = (PropertySection)o;
               if (ps.m_FormatID.equals(formatID)) {
                  return ps;
               }
            }
      }
         return null;
      }
      private final class FormatIDOffset
      {
         public Guid formatID = null; // FMTID
         public int dwOffset = 0; // DWORD
         int sizeof()
      {
            return 4 * 5;
      }
      }

    /**
      * Writes the Property set to the given stream.
    *
       * @param leb
    *             The random access stream to write to.
      * @return true if the property set was written to the stream, false if not (error condition).
       * @throws IOException
    */
    private boolean writeToStream(final LEBufferedRandomAccessFile leb) throws IOException
      {
         // PropertySetStream = PropertySetHeader, FMTIDOffsetArray, PropertySections;
         // PropertySetHeader = ByteOrder, Format, OSVer, CLSID, SectionCount;
         // ByteOrder = WORD; // the byte-order mark (0xfffe)
         // Format = WORD; // 0
      // OSVer = DWORD;
      // CLSID = GUID; // Class ID
      // SectionCount = DWORD;
      // FMTIDOffsetArray = SectionCount * (FMTIDOffset);
      // FMTIDOffset = FMTID, DWORD; // Byte offset of the section
      // PropertySection = SectionHeader, PropertyIDOffsetArray, Properties;
      // SectionHeader = SectStreamSize, PropCount; // 8 bytes total
      // PropertyIDOffsetArray = PropCount * (PropertyIDOffset); // Identifiers followed by their offsets
      // PropertyIDOffset = PropertyID, PropOffset; // offset from the start of the Property Section
      // Property = PropertyType, Value, padding // the property, 4-byte aligned

      // write the PropertySetHeader to stream

      leb.writeInt16s(m_PH.wByteOrder);
      leb.writeInt16s(m_PH.wFormat);
      leb.writeInt32u(m_PH.dwOSVer);
      final byte[] wr = m_PH.clsID.getBuffer();
      leb.write(wr, 0, wr.length);
      leb.writeInt32u(m_PH.cSections);

      // check if there aren't any sections
      if (m_SectionList.isEmpty()) {
      Logger.getLogger("com.dranetor.reports.common.DocumentSummaryInfo").error("Warning: Wrote empty property set.");
         return true; 
      }

      // write the FMTIDOffsetArray stuff to stream

         final FormatIDOffset fo = new FormatIDOffset();
      final long offAtFMTIDOffset = leb.getOffSet();
         final long dwSize = leb.getOffSet() + (m_PH.cSections * fo.sizeof());

      leb.seek(dwSize); // seek past the offset array for the section write

      long dwHere = leb.getOffSet();

      // for each section in the section list
         PropertySection ps;
         final int cSections = m_PH.cSections;
         int ndx = cSections;
         while (ndx-- > 0) {
            ps = m_SectionList.get(ndx);

      if (!ps.writeToStream(leb)) {
         return false;
         }

      final long dwOffNow = leb.getOffSet();     // save off the postion after writing the above

         // record the format id and offset of this particular Property Section
            fo.formatID = ps.m_FormatID;
         fo.dwOffset = (int)dwHere;

         // seek to the offset array and write the entry
         leb.seek(offAtFMTIDOffset);
            final byte[] rgbf1 = fo.formatID.getBuffer();
            leb.write(rgbf1, 0, rgbf1.length);
         leb.writeInt32u(fo.dwOffset);

         // set for next section
      dwHere = leb.getOffSet();

         leb.seek(dwOffNow);
      }
      return true;
      }

      /**
       * Builds a map of a sections that live in this Property Set Stream.
       * @param leb the stream to read from
       * @return true
       * @throws IOException
       */
      private boolean readFromStream(final LEBufferedRandomAccessFile leb) throws IOException
      {
            if (m_PH.cSections > 0 || m_SectionList.size() > 0) {
            removeAll();
            }

         final FormatIDOffset fo = new FormatIDOffset(); // format id offset

      final long pos = leb.getOffSet(); //start of PS stream

         leb.seek(0);  // wind back to beginning

      m_PH.wByteOrder = leb.readShort(); // 2 bytes
      m_PH.wFormat = leb.readShort();  // 2 bytes
      m_PH.dwOSVer = leb.readInt();  // 4 bytes
         final byte[] buff = new byte[16]; // a guid is 16 bytes
      leb.readFully(buff, 0, 16);
         m_PH.clsID = new Guid(buff);
      m_PH.cSections = leb.readInt();

         int ndx = m_PH.cSections;
         while (ndx-- > 0) {
            final byte[] buff2 = new byte[16]; // a guid is 16 bytes
         leb.readFully(buff2, 0, 16);

            fo.formatID = new Guid(buff2);
         fo.dwOffset = leb.readInt();

         leb.seek(pos + (long)fo.dwOffset);  // seek to start of section
         final PropertySection ps = new PropertySection(fo.formatID);
         ps.readFromStream(leb, pos);

         m_SectionList.addLast(ps);
      }
      return true;
      } // ReadFromStream

        private void removeAll()
        {
         m_SectionList.clear();
         m_PH.cSections = 0;
        }
    } // class PropertySet

    private final class PropertySection
    {
        private SectionHeader m_SH = null; // section header object
        private LinkedList<Property> propList = null; // list of properties
        private Guid m_FormatID = null; // Format ID for this Property Section
      private String m_strSectionName = "";
        private final HashMap<DocumentSummaryType, String> m_NameDict = new HashMap<DocumentSummaryType, String>(); // property id to name map

        private final class SectionHeader
        {
            public int cbSection = 0;
            public int cProperties = 0;
        }

        public PropertySection(final Guid formatID)
        {
         m_SH = new SectionHeader();
         propList = new LinkedList<Property>();
         m_FormatID = formatID;
         m_SH.cbSection = 0;
         m_SH.cProperties = 0;
        }

        private final class DICTENTRYHEADER { // dict entry is variable length, so need a hdr + variable # of items
       int dwPropID = 0; /* ID of property */
       int cb = 0; /* size, in bytes, of length of the character string */
      }

      private final class DICTENTRY {
       DICTENTRYHEADER hdr = new DICTENTRYHEADER();
      }

        /**
       * Writes the Property Section (PS) object to the given stream.
         *
       * @param leb
    *             The stream to write to.
      * @return true if the stream was written without error.
       * @throws IOException
         */
        public boolean writeToStream(final LEBufferedRandomAccessFile leb) throws IOException
        {
        // PropertySection = SectionHeader, PropertyIDOffsetArray, Properties;
            // SectionHeader = SectStreamSize, PropCount; // 8 bytes total
            // PropertyIDOffsetArray = PropCount * (PropertyIDOffset); // Identifiers followed by their offsets
            // PropertyIDOffset = PropertyID, PropOffset;
            // PropOffset = DWORD; // Offset to Property from start of Property Section stream

         set(DocumentSummaryType.namedictionary, null, 0); //adds or sets the property

            m_SH.cbSection = 0; // this gets overwritten later
            m_SH.cProperties = propList.size(); // determine # of props

         final long dwSectionStart = leb.getOffSet(); // get the offset to the start of the section

         int tmpInt = m_SH.cbSection;
         leb.writeInt32u(tmpInt);
         tmpInt = m_SH.cProperties;
         leb.writeInt32u(tmpInt);

         // write the PropertyIDOffsetArray stuff to stream

         long dwHere = leb.getOffSet(); // start of the offset array
      final PropertyIDOffset fo = new PropertyIDOffset();
         long dwSize = dwHere + m_SH.cProperties * fo.sizeof();

         leb.seek(dwSize); // *SEEK* past the offset array for upcoming write
         long dwPropStart = leb.getOffSet(); // where the next property gets written

      // for each property in the property list for this Property Section.
         for (Property prop: propList) {

           if (prop.propID.value() != 0) { // if(it is NOT the data dictionary)
               if (!prop.writeToStream(leb)) { // write the property to disk
      return false;
         }
         }
           else {
         // write the property dictionary to disk
                if (!writeNameDictToStream(leb)) {
            return false;
         }
            }

             final long dwOffNow = leb.getOffSet(); // save this off for later writing

             // record the offset of this property relative to the section start
               fo.dwOffset = (int)(dwPropStart - dwSectionStart);
               fo.propertyID = prop.getPropertyId();

               leb.seek(dwHere); // *SEEK* for offsets for array of section property offsets

               leb.writeInt32u(fo.propertyID);
               leb.writeInt32u(fo.dwOffset);

               dwHere = leb.getOffSet();    // set for next property
               dwPropStart = dwOffNow;
         leb.seek(dwPropStart); // *SEEK* back to write at end of last property write
         }

         final long dwLen = leb.getOffSet() - dwSectionStart;
      m_SH.cbSection =  (int)dwLen; // store the size of the entire section

            // write again
         leb.seek(dwSectionStart); // return write position
            tmpInt = m_SH.cbSection;
         leb.writeInt32u(tmpInt);
            tmpInt = m_SH.cProperties;
         leb.writeInt32u(tmpInt);

            return true;
        }

      private boolean writeNameDictToStream(final LEBufferedRandomAccessFile leb) throws IOException
      {
      // write dictionary header

      leb.writeInt32u(m_NameDict.size() + 1); // section entry plus property entries

      // write the section dict entry 1st
      if (!writeNameDictEntry(leb, 0, m_strSectionName)) { return false; }

      // write the property dict entries

         for (Map.Entry me : m_NameDict.entrySet()) {
         DocumentSummaryType type = (DocumentSummaryType) me.getKey();
         if (!writeNameDictEntry(leb, type.value(), me.getValue().toString())) {
            return false;
         }
      }
      return true;
      }

      private boolean writeNameDictEntry(
         final LEBufferedRandomAccessFile leb, final int dwPropID, final String name) throws IOException
        {
         final DICTENTRY dict = new DICTENTRY();
      dict.hdr.dwPropID = dwPropID;
            dict.hdr.cb = Math.min(
            (name.length() + 1), 0xff);

         int cb = dict.hdr.cb;

      leb.writeInt32u(dict.hdr.dwPropID);
         leb.writeInt32u(dict.hdr.cb);

            byte[] wr = new byte[cb];

         System.arraycopy(name.getBytes(), 0, wr, 0, Math.min(name.length(), cb));

            leb.write(wr, 0, wr.length);

            return true;
        }

        boolean set(final DocumentSummaryType propID, final Object propValue, final int vType) {
            final Property p = getProperty(propID);
            if (null == p) {
                // add a new property
                addProperty(new Property(propID, propValue, vType));
            }
        else { // set property in property array
                p.set(propID, propValue, vType);
            }
            return true;
        }

        private void addProperty(final Property p)
        {
         propList.addLast(p);
         ++m_SH.cProperties; // increment the property count
        }

        private Property getProperty(final DocumentSummaryType propID)
        {
         final int len = propList.size();
            for (int t = 0; t < len; t++) {
          final Object o = propList.get(t);
          if (o instanceof Property) {
            final Property p = (Property)o;
             if (p.getPropertyId() == propID.value()) {
               return p;
            }
          }
       }
      return null;
    }

        private Object get(final DocumentSummaryType propID) { return getProperty(propID); }

        private void remove(final DocumentSummaryType propID)
        {
         final int len = propList.size();
            for (int t = 0; t < len; t++) {
            final Object o = propList.get(t);
          if (o instanceof Property) {
            final Property p = (Property)o;
                if (p.getPropertyId() == propID.value()) {
               propList.remove(t);
               --m_SH.cProperties; // decrement the property count
               break;
            }
         }
         }
      }

        /**
       * Fills up this Property Section (PS) object with properties from a stream.
       *
       * @param leb
    *             The stream to read properties from.
       * @param offsetToStart
    *             The offset to the start position in the stream that the properties start.
       * @return true
       * @throws IOException
       */
        private boolean readFromStream(final LEBufferedRandomAccessFile leb, final long offsetToStart) throws IOException {
            final PropertyIDOffset fo = new PropertyIDOffset();

            // remove all objects in beginning
            if (m_SH.cProperties > 0 || propList.size() > 0) {
            removeAll();
            }
            long offSet = 0;

          final long pos = leb.getOffSet(); //start of PS stream

          m_SH.cbSection = leb.readInt();
          m_SH.cProperties = leb.readInt(); // 4

            offSet = leb.getOffSet(); // start of the offset array

            int cProperties = m_SH.cProperties;
            while (cProperties-- > 0) { // for each property in stream
               leb.seek(offSet);
               fo.propertyID = leb.readInt();
               fo.dwOffset = leb.readInt();

            offSet = leb.getOffSet();

             // seek to property, account for the FMT offset by adding '+ offsetToStart'
             leb.seek(pos + offsetToStart + (long)fo.dwOffset);

            //check for the data dictionary
                  if(fo.propertyID != 0) {
              // make a new property object and let it read
                  // the data in from the stream
                  final Property prop = new Property(new DocumentSummaryType(fo.propertyID));
                  // push this property into the prop list if it could be read
                  if (prop.readFromStream(leb)) {
                     propList.addLast(prop);
                  }
               } else { // load name dict
                  readNameDictFromStream(leb);
               }
                    }
            return true;
        } // Read

        boolean readNameDictFromStream(final LEBufferedRandomAccessFile leb) throws IOException
      {
         final int m_cEntries = leb.readInt();

         final DICTENTRY ent = new DICTENTRY();
      int i = 0;
         for ( ; i++ < m_cEntries; ) {
               ent.hdr.dwPropID = leb.readInt();
               ent.hdr.cb = leb.readInt();

            final byte[] mybuf = allocateBuffer(leb, ent.hdr.cb);
               leb.readFully(mybuf, 0, ent.hdr.cb);
            // the length counts the terminating null, which the name leaves out
            String rgwchName = new String(mybuf, 0, Math.max(0, ent.hdr.cb - 1));

         int PID = ent.hdr.dwPropID;

            // a first entry with id 0 names the section
            if (i == 1 && (PID == 0)) {
               m_strSectionName = rgwchName;
            } else {
               setName(new DocumentSummaryType(PID), rgwchName);
            }
        }
         return true;
        }

        boolean setName(final DocumentSummaryType propID, final String propName)
        {
         final String propValue = propName.toLowerCase();

         // key must be unique (ie not in dict), disregard upper/lower case
         if (m_NameDict.containsValue(propValue)) {
            return false;
         }

            m_NameDict.put(propID, propValue);

         return true;
        }

        private void removeAll()
        {
         propList.clear();
         m_SH.cProperties = 0;
        }

        private final class PropertyIDOffset
        {
            public int propertyID = 0;
            public int dwOffset = 0;

            int sizeof()
            {
                return 4 * 2;
            }
        }
    } // class PropertySection


   private static final class DocumentSummaryType
   {
      private DocumentSummaryType(final int val)
      {
         intVal = val;
      }

      private final int intVal;

      private static final int _namedictionary = 0;
      private static final int _codepage = 1;
      private static final int _title = 2;  
      private static final int _subject = 3;
      private static final int _author = 4;
      private static final int _keywords = 5;
      private static final int _comments = 6;
      private static final int _template = 7;
      private static final int _lastauthor = 8;
      private static final int _revnumber = 9;
      private static final int _edittime = 10;
      private static final int _lastprinted_dtm = 11;
      private static final int _create_dtm = 12;
      private static final int _lastsave_dtm = 13;
      private static final int _pagecount = 14;
      private static final int _wordcount = 15;
      private static final int _charcount = 16;
      private static final int _thumbnail = 17;
      private static final int _appname = 18;

      public static final DocumentSummaryType namedictionary = new DocumentSummaryType(_namedictionary);
      public static final DocumentSummaryType codepage = new DocumentSummaryType(_codepage);
      public static final DocumentSummaryType title = new DocumentSummaryType(_title);
      public static final DocumentSummaryType subject = new DocumentSummaryType(_subject);
      public static final DocumentSummaryType author = new DocumentSummaryType(_author);
      public static final DocumentSummaryType keywords = new DocumentSummaryType(_keywords);
      public static final DocumentSummaryType comments = new DocumentSummaryType(_comments);
      public static final DocumentSummaryType template = new DocumentSummaryType(_template);
      public static final DocumentSummaryType lastauthor = new DocumentSummaryType(_lastauthor);
      public static final DocumentSummaryType revnumber = new DocumentSummaryType(_revnumber);
      public static final DocumentSummaryType edittime = new DocumentSummaryType(_edittime);
      public static final DocumentSummaryType lastprinted_dtm = new DocumentSummaryType(_lastprinted_dtm);
      public static final DocumentSummaryType create_dtm = new DocumentSummaryType(_create_dtm);
      public static final DocumentSummaryType lastsave_dtm = new DocumentSummaryType(_lastsave_dtm);
      public static final DocumentSummaryType pagecount = new DocumentSummaryType(_pagecount);
      public static final DocumentSummaryType wordcount = new DocumentSummaryType(_wordcount);
      public static final DocumentSummaryType charcount = new DocumentSummaryType(_charcount);
      public static final DocumentSummaryType thumbnail = new DocumentSummaryType(_thumbnail);
      public static final DocumentSummaryType appname = new DocumentSummaryType(_appname);

      public int value() { return intVal; }
      
      public String toString() {
         switch (intVal) {
            case _namedictionary:
               return "namedictionary";
            case _codepage:
               return "codepage";
            case _title:
               return "title";
            case _subject:
               return "subject";
            case _author:
               return "author";
            case _keywords:
               return "keywords";
            case _comments:
               return "comments";
            case _template:
                return "template";
            case _lastauthor:
               return "lastauthor";
            case _revnumber:
               return "revnumber";
            case _edittime:
               return "edittime";
            case _lastprinted_dtm:
               return "lastprinted_dtm";
            case _create_dtm:
               return "create_dtm";
            case _lastsave_dtm:
               return "lastsave_dtm";
            case _pagecount:
               return "pagecount";
            case _wordcount:
               return "wordcount";
            case _charcount:
               return "charcount";
            case _thumbnail:
               return "thumbnail";
            case _appname:
               return "appname";
            default:
               return "?";
         }
      }
   
   }


   //
   // Date/Time stuff
   //
   
   static private final long epochDiff = calcEpochDiff();

   static private long calcEpochDiff() {
      // Summary Information streams measure from Jan 1, 1601
      // JAVA Date Object measures from Jan 1, 1970,
      
      // 1601 -> 1970 is:
      // 134774 -> days
      // 11644473600 -> s
      // 11644473600000 -> ms
      
      // so we get the difference by computing both dates with a calendar

      final Calendar utc1601 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
      utc1601.clear();
      utc1601.set(Calendar.YEAR, 1601);
      utc1601.set(Calendar.MONTH, 1);
      utc1601.set(Calendar.DATE, 1);
      utc1601.set(Calendar.MINUTE, 0);
      utc1601.set(Calendar.SECOND, 0);
      utc1601.set(Calendar.MILLISECOND, 0);

      final Calendar utc1970 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
      utc1970.clear();
      utc1970.set(Calendar.YEAR, 1970);
      utc1970.set(Calendar.MONTH, 1);
      utc1970.set(Calendar.DATE, 1);
      utc1970.set(Calendar.MINUTE, 0);
      utc1970.set(Calendar.SECOND, 0);
      utc1970.set(Calendar.MILLISECOND, 0);

      return (utc1970.getTimeInMillis() - utc1601.getTimeInMillis());
   }

   /**
    * Allocates a buffer for data of the given length read from the stream.
    *
    * @param leb the stream the data is read from
    * @param len the length of the data
    * @return the buffer
    * @throws IOException if the length does not fit the stream
    */
   private static byte[] allocateBuffer(final LEBufferedRandomAccessFile leb, final int len) throws IOException
   {
      if (len < 0 || len > leb.available()) {
         throw new IOException("Invalid property length: " + len);
      }
      return new byte[len];
   }

   /**
    * Converts a filetime in milliseconds since Jan 1, 1601 to a Java date.
    *
    * @param filetimeInMillis milliseconds since Jan 1, 1601
    * @return the date, or null for a zero filetime
    **/
   Date dateFromWindowsEpoch(final long filetimeInMillis) {
      if (filetimeInMillis == 0) {
         // 0 filetime is an unset datetime
         return null;
      }
      return new java.util.Date(filetimeInMillis - epochDiff);
   }
}
