/*
 * Holds the members shared by all report objects and carries them through copying, comparison and
 * XML. copyTo and hasContent go member by member, passing the border, format, formulas, bookmark
 * and overrides through helpers, while saveContents writes the plain members as text elements
 * followed by those objects. Reading splits the same way: readElement takes the text elements and
 * createMember the nested objects, each matched by the tag constants. A member only survives a
 * round trip if its tag is the same in saveContents and in the reader.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.styles.IStyleOverrides;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * The members that every report object shares: name, kind, position and size, section, link,
 * border, format, bookmark and style. Subclasses copy, compare, read and save their own members
 * after calling these.
 */
public class ReportObject implements IReportObject, IXMLSerializable
{
    /**
     * A new object has null strings and members, zero position, size and section code,
     * TakeActionEnabled false and no kind.
     */
    private String m_Name = null;
    private ReportObjectKind m_Kind = null;
    private int m_Left = 0;
    private int m_Top = 0;
    private int m_Width = 0;
    private int m_Height = 0;
    private int m_SectionCode = 0;
    private String m_SectionName = null;
    private String m_LinkedURI = null;
    private boolean m_TakeActionEnabled = false;
    private String m_StyleID = null;
    private IBorder m_Border = null;
    private BorderMargins m_BorderMargins = null;
    private IObjectFormat m_Format = null;
    private ObjectReplacementConditionFormulas m_ReplacementConditionFormulas = null;
    private IReportPartBookmark m_ReportPartBookmark = null;
    private IStyleOverrides m_StyleOverrides = null;

    // The element names are those of the members, as FieldObject and PictureObject name theirs;
    // the code fixes no others.
    private static final String XML_TAG_NAME = "Name";
    private static final String XML_TAG_KIND = "Kind";
    private static final String XML_TAG_LEFT = "Left";
    private static final String XML_TAG_TOP = "Top";
    private static final String XML_TAG_WIDTH = "Width";
    private static final String XML_TAG_HEIGHT = "Height";
    private static final String XML_TAG_SECTIONCODE = "SectionCode";
    private static final String XML_TAG_SECTIONNAME = "SectionName";
    private static final String XML_TAG_LINKEDURI = "LinkedURI";
    private static final String XML_TAG_TAKEACTION = "TakeActionEnabled";
    private static final String XML_TAG_STYLEID = "StyleID";
    private static final String XML_TAG_BORDER = "Border";
    private static final String XML_TAG_FORMAT = "Format";
    private static final String XML_TAG_REPLACEMENT = "ReplacementConditionFormulas";
    private static final String XML_TAG_BOOKMARK = "ReportPartBookmark";
    private static final String XML_TAG_STYLEOVERRIDES = "StyleOverrides";

    /**
     * clone reaches each class through its own no-argument constructor, so a subclass needs one to
     * be copied as its own type.
     */
    public ReportObject()
    {
    }

    /**
     * A copy of the same class, made with its no-argument constructor and filled by copyTo.
     */
    public Object clone(boolean deepCopy)
    {
        ReportObject reportObject;
        try
        {
            // getClass() yields the runtime class, so a subclass is instantiated as itself; a
            // constructor that is not accessible or that throws ends in the catch.
            reportObject = getClass().getDeclaredConstructor().newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            // The copy is then a plain ReportObject and can carry only the members declared here,
            // whatever the source's class.
            reportObject = new ReportObject();
        }
        // The call dispatches on this object's class, so an override of copyTo in a subclass is
        // the one that runs.
        copyTo(reportObject, deepCopy);
        return reportObject;
    }

    /**
     * A deep copy clones the border, format, formulas, bookmark and overrides that can be cloned; a
     * shallow copy shares them. A destination that is not a report object is left alone, so that a
     * subclass can report the wrong type itself.
     */
    public void copyTo(Object destObject, boolean deepCopy)
    {
        // Null also returns here, since instanceof is false for null.
        if (!(destObject instanceof ReportObject))
        {
            return;
        }
        ReportObject dest = (ReportObject) destObject;
        // Strings, the kind and the numbers are assigned directly in either mode.
        dest.m_Name = m_Name;
        dest.m_Kind = m_Kind;
        dest.m_Left = m_Left;
        dest.m_Top = m_Top;
        dest.m_Width = m_Width;
        dest.m_Height = m_Height;
        dest.m_SectionCode = m_SectionCode;
        dest.m_SectionName = m_SectionName;
        dest.m_LinkedURI = m_LinkedURI;
        dest.m_TakeActionEnabled = m_TakeActionEnabled;
        dest.m_StyleID = m_StyleID;
        // Assigned directly even on a deep copy, so source and copy share one border margins
        // instance.
        dest.m_BorderMargins = m_BorderMargins;
        // Each cast back to the member's type relies on clone(true) returning an object of that
        // type; otherwise a ClassCastException is thrown here.
        dest.m_Border = (IBorder) copyMember(m_Border, deepCopy);
        dest.m_Format = (IObjectFormat) copyMember(m_Format, deepCopy);
        dest.m_ReplacementConditionFormulas = (ObjectReplacementConditionFormulas) copyMember(m_ReplacementConditionFormulas, deepCopy);
        dest.m_ReportPartBookmark = (IReportPartBookmark) copyMember(m_ReportPartBookmark, deepCopy);
        dest.m_StyleOverrides = (IStyleOverrides) copyMember(m_StyleOverrides, deepCopy);
    }

    private static Object copyMember(Object member, boolean deepCopy)
    {
        // A null member fails instanceof and comes back as null, so copying never creates a member
        // the source lacks.
        if (deepCopy && member instanceof IClone)
        {
            return ((IClone) member).clone(true);
        }
        return member;
    }

    public boolean hasContent(Object obj)
    {
        // As in copyTo, a null or foreign argument fails instanceof; here that answers false
        // instead of doing nothing.
        if (!(obj instanceof ReportObject))
        {
            return false;
        }
        ReportObject other = (ReportObject) obj;
        // Strings go through CloneUtil.equalStrings and object members through
        // CloneUtil.hasContent; the chain stops at the first difference, in the order listed.
        return CloneUtil.equalStrings(m_Name, other.m_Name)
            && m_Kind == other.m_Kind
            && m_Left == other.m_Left
            && m_Top == other.m_Top
            && m_Width == other.m_Width
            && m_Height == other.m_Height
            && m_SectionCode == other.m_SectionCode
            && CloneUtil.equalStrings(m_SectionName, other.m_SectionName)
            && CloneUtil.equalStrings(m_LinkedURI, other.m_LinkedURI)
            && m_TakeActionEnabled == other.m_TakeActionEnabled
            && CloneUtil.equalStrings(m_StyleID, other.m_StyleID)
            && CloneUtil.hasContent(m_Border, other.m_Border)
            && CloneUtil.hasContent(m_Format, other.m_Format)
            && CloneUtil.hasContent(m_ReplacementConditionFormulas, other.m_ReplacementConditionFormulas)
            && CloneUtil.hasContent(m_ReportPartBookmark, other.m_ReportPartBookmark)
            && CloneUtil.hasContent(m_StyleOverrides, other.m_StyleOverrides);
    }

    public IBorder getBorder()
    {
        return m_Border;
    }

    public BorderMargins getBorderMargins()
    {
        return m_BorderMargins;
    }

    public ObjectReplacementConditionFormulas getReplacementConditionFormulas()
    {
        return m_ReplacementConditionFormulas;
    }

    public IObjectFormat getFormat()
    {
        return m_Format;
    }

    public int getHeight()
    {
        return m_Height;
    }

    public ReportObjectKind getKind()
    {
        return m_Kind;
    }

    /**
     * Subclasses set their kind once, in their constructors.
     */
    protected void setKind(ReportObjectKind kind)
    {
        m_Kind = kind;
    }

    public int getLeft()
    {
        return m_Left;
    }

    public String getLinkedURI()
    {
        return m_LinkedURI;
    }

    public String getName()
    {
        return m_Name;
    }

    public IReportPartBookmark getReportPartBookmark()
    {
        return m_ReportPartBookmark;
    }

    public int getSectionCode()
    {
        return m_SectionCode;
    }

    public String getSectionName()
    {
        return m_SectionName;
    }

    public int getTop()
    {
        return m_Top;
    }

    public int getWidth()
    {
        return m_Width;
    }

    public void setBorder(IBorder border)
    {
        m_Border = border;
    }

    public void setReplacementConditionFormulas(ObjectReplacementConditionFormulas objReplaceCondForms)
    {
        m_ReplacementConditionFormulas = objReplaceCondForms;
    }

    public void setFormat(IObjectFormat format)
    {
        m_Format = format;
    }

    public void setHeight(int height)
    {
        m_Height = height;
    }

    public void setLeft(int left)
    {
        m_Left = left;
    }

    public void setLinkedURI(String linkedPartID)
    {
        m_LinkedURI = linkedPartID;
    }

    public void setName(String name)
    {
        m_Name = name;
    }

    public void setReportPartBookmark(IReportPartBookmark reportPartBookmark)
    {
        m_ReportPartBookmark = reportPartBookmark;
    }

    public void setSectionCode(int sectionCode)
    {
        m_SectionCode = sectionCode;
    }

    public void setSectionName(String sectionName)
    {
        m_SectionName = sectionName;
    }

    public void setTop(int top)
    {
        m_Top = top;
    }

    public void setWidth(int width)
    {
        m_Width = width;
    }

    public boolean isTakeActionEnabled()
    {
        return m_TakeActionEnabled;
    }

    public void setTakeActionEnabled(boolean newVal)
    {
        m_TakeActionEnabled = newVal;
    }

    /**
     * A plain report object has nothing to act on; subclasses that do answer for themselves.
     */
    public boolean canTakeAction()
    {
        return false;
    }

    public String getStyleID()
    {
        return m_StyleID;
    }

    public void setStyleID(String styleID)
    {
        m_StyleID = styleID;
    }

    public IStyleOverrides getStyleOverrides()
    {
        return m_StyleOverrides;
    }

    public void setStyleOverrides(IStyleOverrides styleOverrides)
    {
        m_StyleOverrides = styleOverrides;
    }

    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map objState, boolean[] bLoaded)
    {
        // The factory builds the nested object from the attributes before the tag is checked. Both
        // tag and runtime type must match to be stored, so a Border element whose object is not an
        // IBorder leaves m_Border unchanged; such an object is still returned but kept nowhere.
        Object newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
        if (eleName.equals(XML_TAG_BORDER) && newObj instanceof IBorder)
        {
            m_Border = (IBorder) newObj;
        }
        else if (eleName.equals(XML_TAG_FORMAT) && newObj instanceof IObjectFormat)
        {
            m_Format = (IObjectFormat) newObj;
        }
        else if (eleName.equals(XML_TAG_REPLACEMENT) && newObj instanceof ObjectReplacementConditionFormulas)
        {
            m_ReplacementConditionFormulas = (ObjectReplacementConditionFormulas) newObj;
        }
        else if (eleName.equals(XML_TAG_BOOKMARK) && newObj instanceof IReportPartBookmark)
        {
            m_ReportPartBookmark = (IReportPartBookmark) newObj;
        }
        else if (eleName.equals(XML_TAG_STYLEOVERRIDES) && newObj instanceof IStyleOverrides)
        {
            m_StyleOverrides = (IStyleOverrides) newObj;
        }
        return newObj;
    }

    /**
     * No state is kept in objState by this class; all values arrive through readElement and
     * createMember.
     */
    public void endElement(String eleName, Map objState)
    {
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
    }

    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        // A tag that matches no branch is ignored.
        if (eleName.equals(XML_TAG_NAME))
        {
            m_Name = sVal;
        }
        else if (eleName.equals(XML_TAG_KIND))
        {
            // The saved kind's first letter is lowered before lookup, so a value such as "Text" is
            // looked up as "text"; a missing or empty value leaves the kind null.
            m_Kind = (sVal == null || sVal.length() == 0) ? null
                : ReportObjectKind.valueOf(Character.toLowerCase(sVal.charAt(0)) + sVal.substring(1));
        }
        else if (eleName.equals(XML_TAG_LEFT))
        {
            // Position and size are read as plain ints; nothing here checks their range or sign.
            m_Left = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals(XML_TAG_TOP))
        {
            m_Top = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals(XML_TAG_WIDTH))
        {
            m_Width = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals(XML_TAG_HEIGHT))
        {
            m_Height = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals(XML_TAG_SECTIONCODE))
        {
            m_SectionCode = XMLConverter.getInt(sVal);
        }
        else if (eleName.equals(XML_TAG_SECTIONNAME))
        {
            m_SectionName = sVal;
        }
        else if (eleName.equals(XML_TAG_LINKEDURI))
        {
            m_LinkedURI = sVal;
        }
        else if (eleName.equals(XML_TAG_TAKEACTION))
        {
            m_TakeActionEnabled = XMLConverter.getBooleanValue(sVal);
        }
        else if (eleName.equals(XML_TAG_STYLEID))
        {
            m_StyleID = sVal;
        }
    }

    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // The type name in the header attributes comes from the runtime class, so a subclass saved
        // here is labelled with its own class while the element name stays fixed.
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);
        // This form always uses the fixed element name; the other save takes the tag from the
        // caller.
        writer.writeStartElement("PriteRio.ReportObject", attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.ReportObject");
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        // Writes the start through writeStartObjectElement with the caller's tag and this object,
        // then the same contents as the other save.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
        // Plain members come first and object members after, in this order; object members that
        // saveMember skips have no element at all, so on reading they stay at their initial null.
        writer.writeTextElement(XML_TAG_NAME, m_Name, null);
        writer.writeEnumElement(XML_TAG_KIND, m_Kind, null);
        writer.writeIntElement(XML_TAG_LEFT, m_Left, null);
        writer.writeIntElement(XML_TAG_TOP, m_Top, null);
        writer.writeIntElement(XML_TAG_WIDTH, m_Width, null);
        writer.writeIntElement(XML_TAG_HEIGHT, m_Height, null);
        writer.writeIntElement(XML_TAG_SECTIONCODE, m_SectionCode, null);
        writer.writeTextElement(XML_TAG_SECTIONNAME, m_SectionName, null);
        writer.writeTextElement(XML_TAG_LINKEDURI, m_LinkedURI, null);
        writer.writeBooleanElement(XML_TAG_TAKEACTION, m_TakeActionEnabled, null);
        writer.writeTextElement(XML_TAG_STYLEID, m_StyleID, null);
        saveMember(writer, m_Border, XML_TAG_BORDER, ctxt);
        saveMember(writer, m_Format, XML_TAG_FORMAT, ctxt);
        saveMember(writer, m_ReplacementConditionFormulas, XML_TAG_REPLACEMENT, ctxt);
        saveMember(writer, m_ReportPartBookmark, XML_TAG_BOOKMARK, ctxt);
        saveMember(writer, m_StyleOverrides, XML_TAG_STYLEOVERRIDES, ctxt);
    }

    /**
     * Members that cannot be saved as XML objects are left out, as are null ones.
     */
    private static void saveMember(XMLWriter writer, Object member, String sTag, XMLSerializationContext ctxt) throws IOException
    {
        if (member instanceof IXMLSerializable)
        {
            writer.writeObjectElement((IXMLSerializable) member, sTag, ctxt);
        }
    }
}
