/*
 * Holds a date display format made of five separator strings, ten enumerated choices and an
 * optional set of condition formulas, and lets that state be copied, compared, and read from or
 * written to XML. The copy constructor and clone both go through copyTo, which pushes each value
 * through the destination's setters, so any IDateFieldFormat implementation can receive a copy.
 * hasContent compares the same values one by one and returns false at the first difference. During
 * XML loading, readElement is called for each text element and createMember builds the condition
 * formulas. saveContents writes the same element names that readElement matches, so a name changed
 * in one must change in the other. The condition formulas are created lazily by
 * getConditionFormulas.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKClassCastException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.IXMLSerializationOptions;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * Enum fields start from the defaults set where they are declared. Separator strings start null
 * unless the Locale constructor sets them.
 */
public class DateFieldFormat implements IDateFieldFormat, IClone, IXMLSerializable, IXMLSerializationOptions {

    /**
     * Creates a copy of the source date field format.
     */
    public DateFieldFormat(IDateFieldFormat src) {
        // Values flow from src into this object through this object's setters. With deepCopy set
        // to true, src's condition formulas are cloned or copied rather than shared.
        src.copyTo(this, true);
    }

    /**
     * Default constructor.  Separators are left as null.
     */
    public DateFieldFormat() {
    }

    /**
     * Initialize the object with "/" as date separators and empty other separators.  The locale is not used.
     */
    public DateFieldFormat(Locale locale) {

        // The locale argument is never read. These five assignments replace the null defaults, so
        // the getters return "/" for both date separators and "" for the others.
        m_DateFirstSeparator = "/";
        m_DateSecondSeparator = "/";
        m_DayOfWeekSeparator = "";
        m_DatePrefixSeparator = "";
        m_DateSuffixSeparator = "";

        return;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.lib.IClone#clone(boolean)
     */
    public Object clone(boolean deepClone) {
        // A new default instance is built and every field is overwritten by copyTo. With deepClone
        // false, the clone and this object share one condition formulas instance.
        IDateFieldFormat dateFieldFormat = new DateFieldFormat();
        copyTo(dateFieldFormat, deepClone);
        return dateFieldFormat;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.lib.IClone#copyTo(java.lang.Object, boolean)
     */
    public void copyTo(Object destObject, boolean deepCopy) {
        // Both checks run before any setter is called, so a rejected destination is left
        // untouched.
        if (destObject == null){
            throw new ReportSDKNullPointerException("CRSDK00001394");
        }
        if (!(destObject instanceof IDateFieldFormat)) {
            throw new ReportSDKClassCastException("CRSDK00002138");
        }
        // Separator strings are passed as they are, null included, because the string setters do
        // no checking.
        IDateFieldFormat destDateFieldFormat = (IDateFieldFormat)destObject;

        // copy scalar members
        destDateFieldFormat.setDayOfWeekSeparator(m_DayOfWeekSeparator);
        destDateFieldFormat.setDateFirstSeparator(m_DateFirstSeparator);
        destDateFieldFormat.setDateSecondSeparator(m_DateSecondSeparator);
        destDateFieldFormat.setDatePrefixSeparator(m_DatePrefixSeparator);
        destDateFieldFormat.setDateSuffixSeparator(m_DateSuffixSeparator);
        // Unlike the string setters above, each enum setter from here on throws
        // ReportSDKIllegalArgumentException when given null.
        destDateFieldFormat.setYearFormat(m_YearFormat);
        destDateFieldFormat.setMonthFormat(m_MonthFormat);
        destDateFieldFormat.setDayFormat(m_DayFormat);
        destDateFieldFormat.setSystemDefaultType(m_SystemDefaultType);
        destDateFieldFormat.setDateOrder(m_DateOrder);
        destDateFieldFormat.setDayOfWeekType(m_DayOfWeekType);
        destDateFieldFormat.setDayOfWeekPosition(m_DayOfWeekPosition);
        destDateFieldFormat.setDayOfWeekEnclosure(m_DayOfWeekEnclosure);
        destDateFieldFormat.setEraType(m_EraType);
        destDateFieldFormat.setCalendarType(m_CalendarType);

        // copy members which are objects
        if (m_ConditionFormulas != null && deepCopy) {
            // For a DateFieldFormat destination, getConditionFormulas creates an empty set when it
            // has none, so this check is given an actual object. Copying into that object keeps
            // the destination's existing instance in place rather than swapping it out.
            if (CloneUtil.canCopyTo(m_ConditionFormulas, destDateFieldFormat.getConditionFormulas())) {
                m_ConditionFormulas.copyTo(destDateFieldFormat.getConditionFormulas(), deepCopy);
            } else {
                destDateFieldFormat.setConditionFormulas((DateFieldFormatConditionFormulas) m_ConditionFormulas.clone(deepCopy));
            }
        } else {
            // This branch runs when this object has no formulas or deepCopy is false. The
            // destination then shares this object's formulas, or has its own formulas set to null.
            destDateFieldFormat.setConditionFormulas(m_ConditionFormulas);
        }
    }

    /* (non-Javadoc)
     * @see com.dranetor.xml.serialization.IXMLDeserializationOptions#createMember(java.lang.String, org.xml.sax.Attributes, com.dranetor.xml.serialization.XMLSerializationContext, java.util.Map, boolean[])
     */
    public Object createMember(String eleName, Attributes attrs,
            XMLSerializationContext ctxt, Map objState, boolean[] bLoaded) {

        Object newObj = null;
        // Only the ConditionFormulas element produces a child object. ClassFactory builds it from
        // the attributes and context, and it is stored only when non-null. For any other element
        // name, null is returned and no field changes.
        if (eleName.equals("ConditionFormulas")) {
            newObj = ClassFactory.createObject(attrs, ctxt, bLoaded);
            if (newObj != null) {
                m_ConditionFormulas = (DateFieldFormatConditionFormulas) newObj;
            }
        }

        return newObj;
    }

    /* (non-Javadoc)
     * @see com.dranetor.xml.serialization.IXMLDeserializationOptions#endElement(java.lang.String, java.util.Map)
     */
    public void endElement(String eleName, Map objState) {
        // Do nothing
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IDateFieldFormat#getCalendarType()
     */
    public DateCalendarType getCalendarType() {
        return m_CalendarType;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IDateFieldFormat#getConditionFormulas()
     */
    public DateFieldFormatConditionFormulas getConditionFormulas() {
        // The getter never returns null, but calling it changes state when no formulas exist yet.
        // An object created this way is empty, so saveContents still writes nothing for it because
        // it checks count() > 0.
        if (m_ConditionFormulas == null){
            m_ConditionFormulas = new DateFieldFormatConditionFormulas();
        }
        return m_ConditionFormulas;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IDateFieldFormat#getDateFirstSeparator()
     */
    public String getDateFirstSeparator() {
        return m_DateFirstSeparator;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IDateFieldFormat#getDateOrder()
     */
    public DateOrder getDateOrder() {
        return m_DateOrder;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IDateFieldFormat#getDatePrefixSeparator()
     */
    public String getDatePrefixSeparator() {
        return m_DatePrefixSeparator;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IDateFieldFormat#getDateSecondSeparator()
     */
    public String getDateSecondSeparator() {
        return m_DateSecondSeparator;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IDateFieldFormat#getDateSuffixSeparator()
     */
    public String getDateSuffixSeparator() {
        return m_DateSuffixSeparator;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IDateFieldFormat#getDayFormat()
     */
    public DayFormat getDayFormat() {
        return m_DayFormat;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IDateFieldFormat#getDayOfWeekPosition()
     */
    public DayOfWeekPosition getDayOfWeekPosition() {
        return m_DayOfWeekPosition;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IDateFieldFormat#getDayOfWeekEnclosure()
     */
    public DayOfWeekEnclosure getDayOfWeekEnclosure() {
        return m_DayOfWeekEnclosure;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IDateFieldFormat#getDayOfWeekSeparator()
     */
    public String getDayOfWeekSeparator() {
        return m_DayOfWeekSeparator;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IDateFieldFormat#getDayOfWeekType()
     */
    public DayOfWeekType getDayOfWeekType() {
        return m_DayOfWeekType;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IDateFieldFormat#getEraType()
     */
    public DateEraType getEraType() {
        return m_EraType;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IDateFieldFormat#getMonthFormat()
     */
    public MonthFormat getMonthFormat() {
        return m_MonthFormat;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IDateFieldFormat#getSystemDefaultType()
     */
    public DateSystemDefaultType getSystemDefaultType() {
        return m_SystemDefaultType;
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.definition.IDateFieldFormat#getYearFormat()
     */
    public YearFormat getYearFormat() {
        return m_YearFormat;
    }

    /**
     * Returns true only when every enum, separator and formula set matches. A null argument, or
     * one that is not an IDateFieldFormat, gives false. Enum values are compared with !=, so two
     * values match only when they are the same instance.
     */
    public boolean hasContent(Object srcDateFieldFormat) {
        if (srcDateFieldFormat == null){
            return false;
        }
        if (!(srcDateFieldFormat instanceof IDateFieldFormat)){
            return false;
        }
        IDateFieldFormat dateFieldFormat = (IDateFieldFormat)srcDateFieldFormat;

        // comparison for scalar members first, work our way around to the object members
        if (m_YearFormat != dateFieldFormat.getYearFormat()){
            return false;
        }
        if (m_MonthFormat != dateFieldFormat.getMonthFormat()){
            return false;
        }
        if (m_DayFormat != dateFieldFormat.getDayFormat()){
            return false;
        }
        if (m_SystemDefaultType != dateFieldFormat.getSystemDefaultType()){
            return false;
        }
        if (m_DateOrder != dateFieldFormat.getDateOrder()){
            return false;
        }
        if (m_DayOfWeekEnclosure != dateFieldFormat.getDayOfWeekEnclosure()){
            return false;
        }
        if (m_DayOfWeekType != dateFieldFormat.getDayOfWeekType()){
            return false;
        }
        if (m_DayOfWeekPosition != dateFieldFormat.getDayOfWeekPosition()){
            return false;
        }
        if (m_EraType != dateFieldFormat.getEraType()){
            return false;
        }
        if (m_CalendarType != dateFieldFormat.getCalendarType()){
            return false;
        }
        // Separators may be null on either side, so they are compared through
        // CloneUtil.equalStrings rather than by calling equals on the field.
        if (!CloneUtil.equalStrings(m_DayOfWeekSeparator, dateFieldFormat.getDayOfWeekSeparator())){
            return false;
        }
        if (!CloneUtil.equalStrings(m_DateFirstSeparator, dateFieldFormat.getDateFirstSeparator())){
            return false;
        }
        if (!CloneUtil.equalStrings(m_DateSecondSeparator, dateFieldFormat.getDateSecondSeparator())){
            return false;
        }
        if (!CloneUtil.equalStrings(m_DatePrefixSeparator, dateFieldFormat.getDatePrefixSeparator())){
            return false;
        }
        if (!CloneUtil.equalStrings(m_DateSuffixSeparator, dateFieldFormat.getDateSuffixSeparator())){
            return false;
        }

        //get the source's formulas without creating them when they are absent
        DateFieldFormatConditionFormulas formulas = null;
        // For a DateFieldFormat, the field is read directly, so comparing never creates an empty
        // formulas object on the argument as getConditionFormulas would. Other implementations are
        // reached only through the interface getter.
        if (dateFieldFormat instanceof DateFieldFormat) {
            formulas = ((DateFieldFormat) dateFieldFormat).internalGetConditionFormulas();
        } else {
            formulas = dateFieldFormat.getConditionFormulas();
        }
        // The formula comparison comes last, so it is skipped as soon as any scalar value differs.
        if (!CloneUtil.hasContent(m_ConditionFormulas, formulas)){
            return false;
        }
        return true;
    }

    /**
     * This raw, package-private read can return null, unlike getConditionFormulas, and it never
     * allocates.
     */
    DateFieldFormatConditionFormulas internalGetConditionFormulas(){
        return m_ConditionFormulas;
    }


    /* (non-Javadoc)
     * @see com.dranetor.xml.serialization.IXMLDeserializationOptions#readElement(java.lang.String, java.lang.String, org.xml.sax.Attributes, java.util.Map)
     */
    public void readElement(String eleName, String sVal, Attributes attrs,
            Map objState) {

        // The element name picks the field to set. Each enum is parsed by its own from_string, and
        // separators keep the raw text. Names that match no branch are ignored, and the dispatch
        // is by name, so elements may arrive in any order.
        if (eleName.equals("YearFormat")) {
            m_YearFormat = YearFormat.from_string(sVal);
        }
        else if (eleName.equals("MonthFormat")) {
            m_MonthFormat = MonthFormat.from_string(sVal);
        }
        else if (eleName.equals("DayFormat")) {
            m_DayFormat = DayFormat.from_string(sVal);
        }
        else if (eleName.equals("SystemDefaultType")) {
            m_SystemDefaultType = DateSystemDefaultType.from_string(sVal);
        } else if (eleName.equals("DateOrder")) {
            m_DateOrder = DateOrder.from_string(sVal);
        } else if (eleName.equals("DayOfWeekType")) {
            m_DayOfWeekType = DayOfWeekType.from_string(sVal);
        } else if (eleName.equals("DayOfWeekSeparator")) {
            m_DayOfWeekSeparator = sVal;
        } else if (eleName.equals("DayOfWeekPosition")) {
            m_DayOfWeekPosition = DayOfWeekPosition.from_string(sVal);
        } else if (eleName.equals("DayOfWeekEnclosure")) {
            m_DayOfWeekEnclosure = DayOfWeekEnclosure.from_string(sVal);
        } else if (eleName.equals("DateFirstSeparator")) {
            m_DateFirstSeparator = sVal;
        } else if (eleName.equals("DateSecondSeparator")) {
            m_DateSecondSeparator = sVal;
        } else if (eleName.equals("EraType")) {
            m_EraType = DateEraType.from_string(sVal);
        } else if (eleName.equals("CalendarType")) {
            m_CalendarType = DateCalendarType.from_string(sVal);
        } else if (eleName.equals("DatePrefixSeparator")) {
            m_DatePrefixSeparator = sVal;
        } else if (eleName.equals("DateSuffixSeparator")) {
            m_DateSuffixSeparator = sVal;
        }

        return;
    }

    /* (non-Javadoc)
     * @see com.dranetor.xml.serialization.IXMLSerializationOptions#save(com.dranetor.xml.serialization.XMLWriter, com.dranetor.xml.serialization.XMLSerializationContext)
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt)
            throws IOException {

        // The header attributes are derived from the runtime class name. This overload is used
        // when the format is written as a standalone element under a fixed tag.
        String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(sTypeName);

        writer.writeStartElement("PriteRio.DateFieldFormat", attrs);
        // Both save overloads write the same body and differ only in the element that wraps it.
        saveContents(writer, ctxt);
        writer.writeEndElement("PriteRio.DateFieldFormat");
    }

    /* (non-Javadoc)
     * @see com.dranetor.xml.serialization.IXMLSerializationOptions#save(com.dranetor.xml.serialization.XMLWriter, java.lang.String, com.dranetor.xml.serialization.XMLSerializationContext)
     */
    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt)
            throws IOException {

        // This overload is used when the format is a member of another object, and the caller
        // supplies the tag name.
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * The separators are written first, then the ten enums, then the formulas. Each element name
     * here must equal the string readElement compares against, or that value is lost on reload.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        //Create an xml element for all settable string member variables of this date field format.
        writer.writeTextElement("DayOfWeekSeparator",  getDayOfWeekSeparator(), null);
        writer.writeTextElement("DateFirstSeparator",  getDateFirstSeparator(), null);
        writer.writeTextElement("DateSecondSeparator", getDateSecondSeparator(), null);
        writer.writeTextElement("DatePrefixSeparator", getDatePrefixSeparator(), null);
        writer.writeTextElement("DateSuffixSeparator", getDateSuffixSeparator(), null);

        //Create an xml element for all changeable enum member variables of this date field format.
        writer.writeEnumElement("YearFormat", m_YearFormat, null);
        writer.writeEnumElement("MonthFormat", m_MonthFormat, null);
        writer.writeEnumElement("DayFormat", m_DayFormat, null);
        writer.writeEnumElement("SystemDefaultType", m_SystemDefaultType, null);
        writer.writeEnumElement("DateOrder", m_DateOrder, null);
        writer.writeEnumElement("DayOfWeekType", m_DayOfWeekType, null);
        writer.writeEnumElement("DayOfWeekEnclosure", m_DayOfWeekEnclosure, null);
        writer.writeEnumElement("DayOfWeekPosition", m_DayOfWeekPosition, null);
        writer.writeEnumElement("EraType", m_EraType, null);
        writer.writeEnumElement("CalendarType", m_CalendarType, null);

        // Only want to write out the m_ConditionFormulas member if Conditions exist.
        //  If Formulas do not exist then do not save member (save null value) so
        //  that no empty element will be written to file.
        writer.writeObjectElement(
                (((m_ConditionFormulas != null) && (m_ConditionFormulas.count() > 0)) ? m_ConditionFormulas : null),
                "ConditionFormulas", ctxt);
        return;
    }

    /**
     * Each enum setter rejects null with its own message code, so once set through these setters
     * an enum field is never null.
     */
    public void setCalendarType(DateCalendarType calendarType) {
        if (calendarType == null){
            throw new ReportSDKIllegalArgumentException("CRSDK00002139");
        }
        m_CalendarType = calendarType;
    }

    /**
     * The reference is stored without copying. Passing null clears the formulas, and the next
     * getConditionFormulas call then creates a new empty set.
     */
    public void setConditionFormulas(DateFieldFormatConditionFormulas conditionFormulas) {
        m_ConditionFormulas = conditionFormulas;
    }

    /**
     * The separator setters accept any value, including null and "", and store it unchanged.
     */
    public void setDateFirstSeparator(String dateFirstSeparator) {
        m_DateFirstSeparator = dateFirstSeparator;
    }

    public void setDateOrder(DateOrder dateOrder) {
        if (dateOrder == null){
            throw new ReportSDKIllegalArgumentException("CRSDK00002140");
        }
        m_DateOrder = dateOrder;
    }

    public void setDatePrefixSeparator(String datePrefixSeparator) {
        m_DatePrefixSeparator = datePrefixSeparator;
    }

    public void setDateSecondSeparator(String dateSecondSeparator) {
        m_DateSecondSeparator = dateSecondSeparator;
    }

    public void setDateSuffixSeparator(String dateSuffixSeparator) {
        m_DateSuffixSeparator = dateSuffixSeparator;
    }

    public void setDayFormat(DayFormat dayFormat) {
        if (dayFormat == null){
            throw new ReportSDKIllegalArgumentException("CRSDK00002141");
        }
        m_DayFormat = dayFormat;
    }

    public void setDayOfWeekEnclosure(DayOfWeekEnclosure dayOfWeekEnclosure) {
        if (dayOfWeekEnclosure == null){
            throw new ReportSDKIllegalArgumentException("CRSDK00002142");
        }
        m_DayOfWeekEnclosure = dayOfWeekEnclosure;
    }

    public void setDayOfWeekPosition(DayOfWeekPosition dayOfWeekPosition) {
        if (dayOfWeekPosition == null){
            throw new ReportSDKIllegalArgumentException("CRSDK00002143");
        }
        m_DayOfWeekPosition = dayOfWeekPosition;
    }

    public void setDayOfWeekSeparator(String dayOfWeekSeparator) {
        m_DayOfWeekSeparator = dayOfWeekSeparator;
    }

    public void setDayOfWeekType(DayOfWeekType dayOfWeekType) {
        if (dayOfWeekType == null){
            throw new ReportSDKIllegalArgumentException("CRSDK00002144");
        }
        m_DayOfWeekType = dayOfWeekType;
    }

    public void setEraType(DateEraType eraType) {
        if (eraType == null){
            throw new ReportSDKIllegalArgumentException("CRSDK00002145");
        }
        m_EraType = eraType;
    }

    public void setMonthFormat(MonthFormat monthFormat) {
        if (monthFormat == null){
            throw new ReportSDKIllegalArgumentException("CRSDK00002146");
        }
        m_MonthFormat = monthFormat;
    }

    public void setSystemDefaultType(DateSystemDefaultType systemDefaultType) {
        if (systemDefaultType == null){
            throw new ReportSDKIllegalArgumentException("CRSDK00002147");
        }
        m_SystemDefaultType = systemDefaultType;
    }

    public void setYearFormat(YearFormat yearFormat) {
        if (yearFormat == null){
            throw new ReportSDKIllegalArgumentException("CRSDK00002148");
        }
        m_YearFormat = yearFormat;
    }

    /* (non-Javadoc)
     * @see com.dranetor.xml.serialization.IXMLSerializationOptions#skipWritingIdenticalObject()
     */
    public boolean skipWritingIdenticalObject() {
        // This returns true for every instance, whatever its state.
        return true;
    }

    /* (non-Javadoc)
     * @see com.dranetor.xml.serialization.IXMLDeserializationOptions#startElement(java.lang.String, java.util.Map, org.xml.sax.Attributes)
     */
    public void startElement(String eleName, Map objState, Attributes attrs) {
        // Do nothing.
    }

    /**
     * These defaults are the state of a default-constructed object and the starting point for
     * clone before copyTo overwrites them.
     */
    private YearFormat m_YearFormat = YearFormat.shortYear;
    private MonthFormat m_MonthFormat = MonthFormat.leadingZeroNumericMonth;
    private DayFormat m_DayFormat = DayFormat.leadingZeroNumericDay;
    private DateSystemDefaultType m_SystemDefaultType = DateSystemDefaultType.useShortDate;
    private DateOrder m_DateOrder = DateOrder.monthDayYear;
    private DayOfWeekType m_DayOfWeekType = DayOfWeekType.noType; 
    /**
     * The separators remain null unless a setter, readElement, copyTo or the Locale constructor
     * assigns them.
     */
    private String m_DayOfWeekSeparator = null;
    private DayOfWeekPosition m_DayOfWeekPosition = DayOfWeekPosition.leadingPosition; // default to day of week first.
    private String m_DateFirstSeparator = null; // The separator between the 1st (month, day, or year).
    private String m_DateSecondSeparator = null;  // The separator between the 2nd (month, day, or year).
    private DateEraType m_EraType = DateEraType.noEra;
    private DateCalendarType m_CalendarType = DateCalendarType.gregorianCalendar;  // default to Gregorian.
    private String m_DatePrefixSeparator = null; // PREFIX TO THE DATE ITSELF
    private String m_DateSuffixSeparator = null; // SUFFIX TO THE DATE ITSELF
    /**
     * This stays null until getConditionFormulas, setConditionFormulas, copyTo or createMember
     * assigns it.
     */
    private DateFieldFormatConditionFormulas m_ConditionFormulas = null; // Date-format-specific conditional formulas.
    private DayOfWeekEnclosure m_DayOfWeekEnclosure = DayOfWeekEnclosure.none;
}
