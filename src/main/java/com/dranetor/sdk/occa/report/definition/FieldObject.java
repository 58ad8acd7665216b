package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.data.FieldKind;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * The <b>FieldObject</b> class represents a field on the report.
 */
public class FieldObject extends ReportObject implements IFieldObject, IClone,
        IHasEmbeddedContentType
{
    /** FieldObject specific data members  */
    private String             m_DataSource             = null;
    /**
     * May be null until first read; getFontColor() creates a FontColor on demand, but copyTo and
     * saveContents use the raw field.
     */
    private IFontColor         m_FontColor              = null;
    /**
     * May be null until first read; getFieldFormat() and setFieldValueType() create a FieldFormat
     * on demand.
     */
    private IFieldFormat       m_FieldFormat            = null;
    private FieldValueType     m_FieldValueType         = FieldValueType.unknownField;

    private EmbeddedContentType m_EmbeddedContentType   = EmbeddedContentType.none;

    /**
     * -1 is the default when no group index has been set, and is what a new or cloned-from-default
     * object carries.
     */
    private int                m_GroupNameFieldGroupIndex = -1;

    /////////////////////////////////////////////////////////////////////////////////
    //
    // Constructors
    //
    /////////////////////////////////////////////////////////////////////////////////
    /**
     *<br>Purpose: This is the constructor that accepts an instance of another FieldObject
     *             and copies the current object from the other object. Recall that
     *             the copyTo() method copies from this object to another.
     *
     *@param src  Another instance of a FieldObject.
     */
    public FieldObject(IFieldObject src)
    {
       // this() runs first so kind, width and height get their defaults; the copy that follows
       // then overwrites whatever the source holds.
       this();
       src.copyTo(this, true);
    }

    /**
     *<br>Purpose: Creates a field object with the default kind and size.
     */
    public FieldObject()
    {
        // A new field object is 1440 wide and 200 high, in the same units as setWidth and
        // setHeight.
        setKind(ReportObjectKind.field);
        setWidth(1440);
        setHeight(200);
    }

    /**
     * @see IClone#clone(boolean).
     */
    public Object clone(boolean deepClone)
    {
        // Cloning is a copy into a fresh default FieldObject, so any member copyTo leaves
        // untouched keeps its constructor default.
        IFieldObject fieldObject = new FieldObject();
        copyTo(fieldObject, deepClone);
        return fieldObject;
    }

    /**
     *<br>Purpose: Copies current object into the destObject.
     *Only the data members that are specific to a FieldObject are copied in this method.
     *All other data members are copied in the super.copyTo() method.
     *
     * @param destObject           Instance of the FieldObject that this is copied to.
     * @param deepCopy             The depth of the copy.
     * @exception ReportSDKClassCastException Thrown if the object being copied to is not a FieldObject.
     */
    @Override
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // The base-class members are copied before the type check, so a destination that is not a
        // FieldObject already has them changed when the exception is thrown.
        super.copyTo(destObject, deepCopy);

        if ( !(destObject instanceof FieldObject) )
        {
            // Throw exception for objects that are not fieldObjects.
            throw new ReportSDKClassCastException("CRSDK00002180");
        }

        //else
        FieldObject destFieldObject = (FieldObject) destObject;

        /*    The simple types:*/
        destFieldObject.setDataSourceName(this.m_DataSource);
        // This also rewrites the destination's field format to match the value type. The field
        // format is copied afterwards, so the source's format wins over that adjustment.
        destFieldObject.setFieldValueType(this.m_FieldValueType);

        //the pervasive objects
        if (this.m_FontColor != null && deepCopy)
        {
            // reuse the destination object where possible
            if (CloneUtil.canCopyTo(this.m_FontColor, destFieldObject.getFontColor()))
            {
                // getFontColor() on the destination creates one if it is null, so canCopyTo never
                // receives a null destination here.
                this.m_FontColor.copyTo(destFieldObject.getFontColor(), deepCopy);
            }
            else
            {
                //this method will create the object
                destFieldObject.setFontColor((IFontColor)this.m_FontColor.clone(deepCopy));
            }
        }
        else
        {
            // On a shallow copy, or when the source has none, both objects share the same
            // FontColor reference, or both hold null.
            destFieldObject.setFontColor(this.m_FontColor);
        }

        if (this.m_FieldFormat != null && deepCopy)
        {
            // reuse the destination object where possible
            if (CloneUtil.canCopyTo(this.m_FieldFormat, destFieldObject.getFieldFormat()))
            {
                // deepCopy is always true inside this branch, so passing true matches the font
                // color branch.
                this.m_FieldFormat.copyTo(destFieldObject.getFieldFormat(), true);
            }
            else
            {
                destFieldObject.setFieldFormat((IFieldFormat)this.m_FieldFormat.clone(deepCopy));
            }
        }
        else
        {
            destFieldObject.setFieldFormat(this.m_FieldFormat);
        }

        destFieldObject.setGroupNameFieldGroupIndex(this.m_GroupNameFieldGroupIndex);
    }

    /**
     * Only FontColor and FieldFormat child elements are built here. If the factory returns null,
     * the field keeps its previous value and null is returned.
     */
    public Object createMember(String eleName, Attributes attrs,
            XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        Object newObj = null;

        if (eleName.equals("FontColor"))
        {
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if(newObj != null)
                m_FontColor = (IFontColor) newObj;
        }

        else if (eleName.equals("FieldFormat"))
        {
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if(newObj != null)
                m_FieldFormat = (IFieldFormat) newObj;
        }
        else
            return super.createMember(eleName, attrs, ctxt, objState, bLoaded);

        return newObj;
    }

    /**
     * No FieldObject-specific work happens at element end.
     */
    public void endElement(String eleName, Map objState)
    {
        return;
    }

    /**
     *<br>Purpose: Returns the _dataSource data.
     *@return The value of _dataSource.
     */
    public String getDataSource()
    {
        return m_DataSource;
    }

    /**
     *<br>Purpose: Returns the _dataSource data. This returns the same
     *             value as getDataSource().
     *@return The value of _dataSource.
     */
    public String getDataSourceName()
    {
        return m_DataSource;
    }

    /**
     *<br>Purpose: Returns the FieldFormat object for this field, creating it if needed.
     *@return The value of _fieldFormat.
     */
    public IFieldFormat getFieldFormat()
    {
        // Never returns null. The first call stores a new default FieldFormat, so a read also
        // changes the object.
        if (m_FieldFormat == null)
            m_FieldFormat = new FieldFormat();

        return this.m_FieldFormat;
    }

    /**
     *<br>Purpose: Returns an enum for the _fieldValueType data. See the FieldValueType
     *             class for details.
     *@return An enum for _fieldValueType.
     */
    public FieldValueType getFieldValueType()
    {
        return this.m_FieldValueType;
    }

    /**
     *<br>Purpose: Gets the _fontColor object that is associated
     *             with this object, creating it if needed.
     *
     *@return IFontColor
     */
    public IFontColor getFontColor()
    {
        if (m_FontColor == null)
            m_FontColor = new FontColor();

        return this.m_FontColor;
    }

    /**
     * <br>Purpose: Getter for the _EmbeddedContentType.
     *
     * @return EmbeddedContentType
     */
    public EmbeddedContentType getEmbeddedContentType() {
        return m_EmbeddedContentType;
    }

    /**
     * Gets the fieldgroup index of the field that is used in the formula name.
     *
     * @return the fieldgroup index
     */
    public int getGroupNameFieldGroupIndex()
    {
        return m_GroupNameFieldGroupIndex;
    }

    /**
     * <br>Purpose: Compares two IReportObjects objects for equality. Calls hasContent
     *              on super and compares object specific data members.
     *
     * @param srcFieldObject the object that this object is compared with.
     * @return boolean True if the content of the two objects are the same.
     *
     */
    public boolean hasContent(Object srcFieldObject)
    {
        if (srcFieldObject == null) {
            return false;
        }

        if (!(srcFieldObject instanceof FieldObject)) {
            return false;
        }

        FieldObject fieldObject = (FieldObject) srcFieldObject;

        //call superclasses hasContent() method
        if (!super.hasContent(fieldObject)) {
            return false;
        }

        //instance data
        if (m_FieldValueType != fieldObject.getFieldValueType()) {
            return false;
        }

        // A null data source compares equal only to another null, following
        // CloneUtil.equalStrings.
        if (!CloneUtil.equalStrings(this.m_DataSource, fieldObject.getDataSourceName())) {
            return false;
        }

        // The getters create missing members on both objects. A missing font color or format
        // therefore compares like a default one, and the comparison can mutate both objects.
        if (!CloneUtil.hasContent(this.getFontColor(), fieldObject.getFontColor())) {
            return false;
        }

        if (!CloneUtil.hasContent(this.getFieldFormat(), fieldObject.getFieldFormat())) {
            return false;
        }

        if (m_GroupNameFieldGroupIndex != fieldObject.getGroupNameFieldGroupIndex()) {
            return false;
        }

        return true;
    }

    //
    // Overridden implementations of Deserialization functions
    //
    /**
     *
     * @param eleName
     * @param sVal
     * @param attrs
     * @param objState
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // The base class sees every element first. Names not matched below are left to it and
        // ignored here.
        super.readElement(eleName, sVal, attrs, objState);

        if (eleName.equals("DataSource"))
        {
            m_DataSource = sVal;
        }
        else if (eleName.equals("FieldValueType"))
        {
            m_FieldValueType = FieldValueType.from_string(sVal);
        }
        else if (eleName.equals("GroupNameFieldGroupIndex"))
        {
            // The stored index is whatever XMLConverter.getInt parses from the element text.
            m_GroupNameFieldGroupIndex = XMLConverter.getInt(sVal);
        }

        return;
    }

    //
    // Overridden implementations of serialization functions
    //
    /**
     *  Serializes the report Field object.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The header type name comes from the runtime class, so a subclass is recorded under its
        // own name while the element stays PriteRio.FieldObject.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        writer.writeStartElement("PriteRio.FieldObject", attrs);

        saveContents(writer, ctxt);

        writer.writeEndElement("PriteRio.FieldObject");
    }

    /**
     * Saves the Field object as an element with the given tag.
     * @param writer
     * @param sTag
     * @param ctxt
     * @throws IOException
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);

        saveContents(writer, ctxt);

        writer.writeEndElement(sTag);
    }

    /**
     *
     * @param writer
     * @param ctxt
     * @throws IOException
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Base-class contents are written first. Then come DataSource, FieldValueType, FontColor,
        // FieldFormat and GroupNameFieldGroupIndex, matching the names readElement and
        // createMember accept.
        super.saveContents(writer, ctxt);

        writer.writeTextElement("DataSource", this.getDataSourceName(), null);
        writer.writeEnumElement("FieldValueType", m_FieldValueType, null);
        // The raw field is written, so a font color never created by a getter is passed to the
        // writer as null.
        writer.writeObjectElement((IXMLSerializable)this.m_FontColor, "FontColor", ctxt);
        writer.writeObjectElement((IXMLSerializable)this.m_FieldFormat, "FieldFormat", ctxt);

        writer.writeIntElement("GroupNameFieldGroupIndex",this.m_GroupNameFieldGroupIndex, null);
        return;
    }

    /**
     *<br>Purpose: Sets the _dataSource data.
     *@param dataSource  The value that is assigned to _dataSource.
     */
    public void setDataSource(String dataSource)
    {
        // Assigns directly. setDataSourceName reaches the same state but returns early when the
        // value is unchanged.
        this.m_DataSource = dataSource;
    }

    /**
     *<br>Purpose: Sets the _dataSource data.
     *@param dataSourceName  The value that is assigned to _dataSource.
     */
    public void setDataSourceName(String dataSourceName)
    {
        // Equal values, including two nulls, leave the field untouched.
        if ( CloneUtil.equalStrings(m_DataSource, dataSourceName))
            return;

        m_DataSource = dataSourceName;
    }

    /**
     *<br>Purpose: Sets the _fieldFormat data.
     *@param fieldFormat  The value that is assigned to _fieldFormat.
     */
    public void setFieldFormat(IFieldFormat fieldFormat)
    {
        m_FieldFormat = fieldFormat;
    }

    /**
     * <br>Purpose: Sets the fieldValueType for a field object.
     *
     *@param fieldValueType An enum which is assigned to m_FieldValueType. See the FieldValueType class for details
     */
    public void setFieldValueType(FieldValueType fieldValueType)
    {
        // The JVM default locale drives the field format update.
        this.setFieldValueType(fieldValueType, Locale.getDefault());
    }

    /**
     * <br>Purpose: Sets the fieldValueType for a field object.
     *
     *@param fieldValueType An enum which is assigned to m_FieldValueType. See the FieldValueType class for details
     *@param pvl - locale used when updating the field format
     */
    public void setFieldValueType(FieldValueType fieldValueType, Locale pvl)
    {
        // A null value type is rejected before any state changes.
        if(fieldValueType == null)
            throw new ReportSDKIllegalArgumentException("CRSDK00002181");

        // The value type is stored first, then the field format is created if missing. After this
        // call the format is never null.
        this.m_FieldValueType = fieldValueType;

        // Update the field format to match the new value type.
        if (m_FieldFormat == null)
            m_FieldFormat = new FieldFormat();

        // The existing format is adjusted in place to the new value type, using the given locale.
        FieldHelper.updateFieldFormatWithFieldValueType(m_FieldFormat, fieldValueType, pvl);
    }

    /**
     *<br>Purpose: Sets the _fontColor object that is associated
     *             with this object.
     *@param fontColor  The value being assigned to m_FontColor
     */
    public void setFontColor(IFontColor fontColor)
    {
        this.m_FontColor = fontColor;
    }

    /**
     * <br>Purpose: Setter for the Embedded Content Type.
     *
     * @param embeddedContentType
     */
    public void setEmbeddedContentType(EmbeddedContentType embeddedContentType)
    {
         // Null is rejected; the field always holds an EmbeddedContentType, none by default.
         if(embeddedContentType == null)
             throw new ReportSDKIllegalArgumentException("CRSDK00002182");

        m_EmbeddedContentType = embeddedContentType;
    }

    /**
     * Sets the fieldgroup index of the field that is used in the formula name.
     *
     * @param newFieldGroupIndex the fieldgroup index
     */
    public void setGroupNameFieldGroupIndex( int newFieldGroupIndex )
    {
        m_GroupNameFieldGroupIndex = newFieldGroupIndex;
    }

    /**
     * Startelement intended to be used for Field specific attributes.
     * It does nothing here.
     *
     * @param eleName   the name of the element whose attributes are being read
     * @param objState  the map of objects read so far
     * @param attrs     the sax2 attributes
     */
    public void startElement(String eleName, Map objState, Attributes attrs)
    {
        return;
    }

    /**
     * @see ITranslatableResource#getImageKey()
     */
    public String getImageKey()
    {
       // The same fixed image key is returned for every field object.
       return "field.gif";
    }

    /**
     * Determines if it can take action.
     *
     * Take action is only allowed when the field kind is DBField.
     *
     * @return true if it can take action, false otherwise.
     */
    public boolean canTakeAction()
    {
        boolean canTakeAction = false;
        // The field kind is inferred from the data source name's formula form. Only DBField allows
        // take action.
        FieldKind fieldKind = FieldHelper.guessFieldTypeByFormulaForm(getDataSourceName());
        if(FieldKind.DBField == fieldKind)
        {
            canTakeAction = true;
        }
        return canTakeAction;
    }


}
