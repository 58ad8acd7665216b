/*
 * Holds the options for fetching list-of-values data, which are an optional filter expression and
 * four boolean flags, and reads and writes them as XML through the serialization library's
 * callbacks. On reading, createMember builds each object-valued child with ClassFactory and
 * attaches it by element name, and readElement parses text-valued children; startElement and
 * endElement do nothing in any of the three classes. On writing, each save overload opens an
 * element, calls saveContents to emit the members as child elements, and closes the element.
 * LOVFilter holds a single condition, and LOVCompoundFilter joins an ordered list of child
 * expressions, which may themselves be compound filters, under a compound type. Each class's
 * equals and hashCode compare all of its fields by value.
 */
package com.torvevia.lov;

import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public class LOVDataFetchOptions implements ILOVDataFetchOptions {
    
    /**
     * The same constants name the elements written by saveContents and those matched in
     * createMember and readElement, so renaming one changes the saved format and stops older XML
     * from being read back.
     */
    private static final String XML_LOVDATAFETCHOPTIONS_FILTEREXPRESSION = "FilterExpression";
    private static final String XML_LOVDATAFETCHOPTIONS_CASEINSENSITIVE = "CaseInsensitive";
    private static final String XML_LOVDATAFETCHOPTIONS_FETCHLIVEDATA = "FetchLiveData";
    private static final String XML_LOVDATAFETCHOPTIONS_IGNOREPREREQUISITES = "IgnorePrerequisites";
	private static final String XML_LOVDATAFETCHOPTIONS_DELEGATEDSEARCH = "DelegatedSearch";
    
    /**
     * A null value means no filter; equals and hashCode treat two null filters as equal.
     */
    private ILOVDataFetchOptions.ILOVFilterExpression filterExpression = null;
    private boolean caseInsensitive = false;
    private boolean fetchLiveData = false;
    private boolean ignorePrerequisites = false;
    private boolean delegatedSearch = false;
    
    public ILOVFilterExpression getFilterExpression() {
        return this.filterExpression;
    }
    
    public void setFilterExpression(ILOVFilterExpression filterExpression) {
        this.filterExpression = filterExpression;
    }

    public boolean isCaseInsensitive() {
        return this.caseInsensitive;
    }

    public void setCaseInsensitive(boolean caseInsensitive) {
        this.caseInsensitive = caseInsensitive;
    }

    public boolean isFetchLiveData() {
        return this.fetchLiveData;
    }
    
    public void setFetchLiveData(boolean fetchLiveData) {
        this.fetchLiveData = fetchLiveData;
    }

    public boolean isIgnorePrerequisites() {
        return this.ignorePrerequisites;
    }

    public void setIgnorePrerequisites(boolean ignorePrerequisites) {
        this.ignorePrerequisites = ignorePrerequisites;
    }
    
    public boolean isDelegatedSearch() {
        return this.delegatedSearch;
    }

    public void setDelegatedSearch(boolean delegatedSearch) {
        this.delegatedSearch = delegatedSearch;
    }

    /**
     * The deserializer calls this for each object-valued child element. Every such child is built
     * from its attributes by ClassFactory and returned, but only a FilterExpression element is
     * kept in this object; any other element name yields an object that is not stored here.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] autoInvokeEnd) {
        Object newObject = ClassFactory.createObject(attrs, ctxt, autoInvokeEnd);
        if (eleName.equals(XML_LOVDATAFETCHOPTIONS_FILTEREXPRESSION)) {
            // The cast throws ClassCastException if the XML names a class that does not implement
            // the filter-expression interface.
            this.filterExpression = (ILOVDataFetchOptions.ILOVFilterExpression)newObject;
        }
        return newObject;
    }

    public void endElement(String eleName, Map<Object, Object> objState) {
        return; // do nothing
    }

    /**
     * Each flag element's text goes through XMLConverter.getBooleanValue. Unknown element names
     * are ignored, and a flag whose element is absent keeps its current value, which is false on a
     * new instance.
     */
    public void readElement(String eleName, String val, Attributes attrs, Map<Object, Object> objState) {
        if (eleName.equals(XML_LOVDATAFETCHOPTIONS_CASEINSENSITIVE)) {
            this.caseInsensitive = XMLConverter.getBooleanValue(val);
        }
        if (eleName.equals(XML_LOVDATAFETCHOPTIONS_FETCHLIVEDATA)) {
            this.fetchLiveData = XMLConverter.getBooleanValue(val);
        }
        if (eleName.equals(XML_LOVDATAFETCHOPTIONS_IGNOREPREREQUISITES)) {
            this.ignorePrerequisites = XMLConverter.getBooleanValue(val);
        }
        if (eleName.equals(XML_LOVDATAFETCHOPTIONS_DELEGATEDSEARCH)) {
            this.delegatedSearch = XMLConverter.getBooleanValue(val);
        }
    }

    /**
     * Writes this object as its own element named from its class's XML type name, with header
     * attributes from SerializationHelper. The other overload writes under a tag chosen by the
     * caller. Both delegate to saveContents, so the body is the same either way.
     */
    public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);        
        writer.writeStartElement(sTypeName, attrs);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTypeName);
    }

    public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
        writer.writeStartObjectElement(sTag, "2", this, ctxt);
        saveContents(writer, ctxt);
        writer.writeEndElement(sTag);
    }

    /**
     * Children are written in a fixed order: filter first, then the four flags. Reading matches
     * flags by element name, so their order matters only to readers of the XML text.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
        writer.writeObjectElement(this.filterExpression, XML_LOVDATAFETCHOPTIONS_FILTEREXPRESSION, ctxt);
        writer.writeBooleanElement(XML_LOVDATAFETCHOPTIONS_CASEINSENSITIVE, this.caseInsensitive, null);
        writer.writeBooleanElement(XML_LOVDATAFETCHOPTIONS_FETCHLIVEDATA, this.fetchLiveData, null);
        writer.writeBooleanElement(XML_LOVDATAFETCHOPTIONS_IGNOREPREREQUISITES, this.ignorePrerequisites, null);
        writer.writeBooleanElement(XML_LOVDATAFETCHOPTIONS_DELEGATEDSEARCH, this.delegatedSearch, null);
    }

    public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs) {
        return; // do nothing
    }

    /**
     * Combines fields with the prime 31, mapping true to 1231 and false to 1237 as
     * Boolean.hashCode does. For all flags false and a null filter: 31*1+1237=1268,
     * 31*1268+1237=40545, 31*40545+0=1256895, 31*1256895+1237=38964982,
     * 31*38964982+1237=1207915679. It uses the same fields as equals, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.caseInsensitive ? 1231 : 1237);
        result = prime * result + (this.fetchLiveData ? 1231 : 1237);
        result = prime * result + ((this.filterExpression == null) ? 0 : this.filterExpression.hashCode());
        result = prime * result + (this.ignorePrerequisites ? 1231 : 1237);
        result = prime * result + (this.delegatedSearch ? 1231 : 1237);
        return result;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain
     * LOVDataFetchOptions. The filter is compared with its own equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        LOVDataFetchOptions other = (LOVDataFetchOptions)obj;
        if (this.caseInsensitive != other.caseInsensitive) {
            return false;
        }
        if (this.fetchLiveData != other.fetchLiveData) {
            return false;
        }
        if (this.filterExpression == null) {
            if (other.filterExpression != null) {
                return false;
            }
        } else if (!this.filterExpression.equals(other.filterExpression)) {
            return false;
        }
        if (this.ignorePrerequisites != other.ignorePrerequisites) {
            return false;
        }
        if (this.delegatedSearch != other.delegatedSearch) {
            return false;
        }
        return true;
    }
    
    
    /**
     * A single filter condition made of a filter type, a column, and a list of prompt values. The
     * fields are set only by the three-argument constructor or while reading XML.
     */
    public static final class LOVFilter implements ILOVFilter {

        private static final String XML_LOVFILTER_TYPE = "FilterType";
        private static final String XML_LOVFILTER_COLUMN = "FilterColumn";
        private static final String XML_LOVFILTER_VALUES = "FilterValues";
        
        private ILOVDataFetchOptions.FilterType filterType;
        private ILOVInfo.IColumn filterColumn;
        private IPromptValue.IPromptValueList filterValues;
        
        /**
         * Leaves every field null until XML reading fills them. toString needs filterColumn to be
         * non-null, and saveContents needs filterType to be non-null, or each throws
         * NullPointerException.
         */
        public LOVFilter() {}

        public LOVFilter(FilterType filterType, ILOVInfo.IColumn filterColumn, IPromptValue.IPromptValueList filterValues) {
            this.filterType = filterType;
            this.filterColumn = filterColumn;
            this.filterValues = filterValues;
        }

        public FilterType getFilterType() {
            return this.filterType;
        }

        public ILOVInfo.IColumn getFilterColumn() {
            return this.filterColumn;
        }

        public IPromptValue.IPromptValueList getFilterValues() {
            return this.filterValues;
        }

        /**
         * Null fields contribute 0, matching the null handling in equals.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((this.filterType == null) ? 0 : this.filterType.hashCode());
            result = prime * result + ((this.filterColumn == null) ? 0 : this.filterColumn.hashCode());
            result = prime * result + ((this.filterValues == null) ? 0 : this.filterValues.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (this.getClass() != obj.getClass()) {
                return false;
            }
            LOVFilter other = (LOVFilter)obj;
            if (this.filterType == null) {
                if (other.filterType != null) {
                    return false;
                }
            } else if (!this.filterType.equals(other.filterType)) {
                return false;
            }
            if (this.filterColumn == null) {
                if (other.filterColumn != null) {
                    return false;
                }
            } else if (!this.filterColumn.equals(other.filterColumn)) {
                return false;
            }
            if (this.filterValues == null) {
                if (other.filterValues != null) {
                    return false;
                }
            } else if (!this.filterValues.equals(other.filterValues)) {
                return false;
            }
            return true;
        }

        /**
         * Produces "(" + column title + " " + type + " " + values + ")". The type and the values
         * print through their own toString, for example "(Title T V)" for a column titled Title, a
         * type printing T and values printing V.
         */
        @Override
        public String toString() {
            StringBuilder s = new StringBuilder();
            s.append("(");
            s.append(filterColumn.getTitle());
            s.append(" ");
            s.append(filterType);
            s.append(" ");
            s.append(filterValues);
            s.append(")");
            return s.toString();
        }
        
        /**
         * The column and the values arrive as object children here, while the filter type arrives
         * as text in readElement. An element with neither name is built but discarded.
         */
        public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] autoInvokeEnd) {
            Object newObject = ClassFactory.createObject(attrs, ctxt, autoInvokeEnd);
            if (eleName.equals(XML_LOVFILTER_COLUMN)) {
                filterColumn = (ILOVInfo.IColumn)newObject;
            } else if (eleName.equals(XML_LOVFILTER_VALUES)) {
                filterValues = (IPromptValue.IPromptValueList)newObject;
            }
            return newObject;
        }

        public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs) {
            return; // do nothing
        }
        
        public void endElement(String eleName, Map<Object, Object> objState) {
            return; // do nothing
        }

        /**
         * valueOf throws an exception if the text does not exactly match a name it accepts, so the
         * type text must stay as saveContents wrote it.
         */
        public void readElement(String eleName, String val, Attributes attrs, Map<Object, Object> objState) {
            if (eleName.equals(XML_LOVFILTER_TYPE)) {
                filterType = FilterType.valueOf(val);
            }
        }

        public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
            String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
            Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);        
            writer.writeStartElement(sTypeName, attrs);
            saveContents(writer, ctxt);
            writer.writeEndElement(sTypeName);
        }

        public void save(XMLWriter writer, String tag, XMLSerializationContext ctxt) throws IOException {
            writer.writeStartObjectElement(tag, "2", this, ctxt);
            saveContents(writer, ctxt);
            writer.writeEndElement(tag);
        }

        /**
         * The type is written with toString and read back with valueOf, so the two must agree for
         * a saved filter to load again.
         */
        public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
            writer.writeTextElement(XML_LOVFILTER_TYPE, this.filterType.toString(), null);
            writer.writeObjectElement(this.filterColumn, XML_LOVFILTER_COLUMN, ctxt);
            writer.writeObjectElement(this.filterValues, XML_LOVFILTER_VALUES, ctxt);
        }
        
    }
    
    /**
     * Joins an ordered list of child filter expressions under one compound type. The list belongs
     * to this object and is filled by the constructors or during XML reading.
     */
    public static final class LOVCompoundFilter implements ILOVCompoundFilter {

        private static final String XML_LOVCOMPOUNDFILTER_TYPE = "CompoundFilterType";
        private static final String XML_LOVCOMPOUNDFILTER_EXPRESSIONS = "CompoundFilterExpressions";
        
        private ILOVDataFetchOptions.CompoundFilterType compoundFilterType;
        /**
         * Final and created at construction, so it is never null. It is empty until constructors
         * or createMember add to it.
         */
        private final List<ILOVDataFetchOptions.ILOVFilterExpression> filterExpressions = new ArrayList<ILOVDataFetchOptions.ILOVFilterExpression>();
        
        public LOVCompoundFilter() {}

        /**
         * Copies the caller's elements, so later changes to the caller's list do not reach this
         * filter. A null list gives an empty filter.
         */
        public LOVCompoundFilter(CompoundFilterType compoundFilterType, List<ILOVFilterExpression> filterExpressions) {
            this.compoundFilterType = compoundFilterType;
            if (filterExpressions != null) {
                this.filterExpressions.addAll(filterExpressions);
            }
        }

        /**
         * Two-operand form keeping left then right in order. Null operands are added as they are.
         */
        public LOVCompoundFilter(CompoundFilterType compoundFilterType, ILOVFilterExpression leftFilterExpression, ILOVFilterExpression rightFilterExpression) {
            this.compoundFilterType = compoundFilterType;
            this.filterExpressions.add(leftFilterExpression);
            this.filterExpressions.add(rightFilterExpression);
        }

        public CompoundFilterType getCompoundFilterType() {
            return this.compoundFilterType;
        }

        /**
         * Returns a read-only view of the live list. Changes made to this filter later, such as
         * children appended by createMember, show through the view, and attempts to modify it
         * throw UnsupportedOperationException.
         */
        public List<ILOVFilterExpression> getFilterExpressions() {
            return Collections.unmodifiableList(this.filterExpressions);
        }

        @Override
        public String toString() {
            return toString("");
        }
        
        /**
         * Prints the type, then each child on its own line prefixed by the indent plus four
         * spaces, with the closing parenthesis after the last child. For type T whose second child
         * is a compound of type U: "(T\n    child1\n    (U\n        a\n        b))". The nested
         * children get eight spaces because the child's indent is passed down.
         */
        private String toString(String indent) {
            StringBuilder s = new StringBuilder();
            s.append("(");
            s.append(compoundFilterType);
            String childIndent = indent + "    ";
            for (ILOVFilterExpression filterExpression : filterExpressions) {
                s.append("\n");
                s.append(toString(childIndent, filterExpression));
            }
            s.append(")");
            return s.toString();
        }
        
        /**
         * A compound child is printed through the private toString with the current indent so that
         * nesting deepens. Any other expression uses its own toString, and StringBuilder prints a
         * null child as "null".
         */
        private static String toString(String indent, ILOVFilterExpression filterExpression) {
            StringBuilder s = new StringBuilder();
            s.append(indent);
            if (filterExpression instanceof LOVCompoundFilter) {
                s.append(((LOVCompoundFilter)filterExpression).toString(indent));
            } else {
                s.append(filterExpression);
            }
            return s.toString();
        }
        
        /**
         * Each CompoundFilterExpressions element appends one child, so the children are restored
         * in document order. Reading into an instance that already has children adds to them
         * rather than replacing them.
         */
        public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] autoInvokeEnd) {
            Object newObject = ClassFactory.createObject(attrs, ctxt, autoInvokeEnd);
            if (eleName.equals(XML_LOVCOMPOUNDFILTER_EXPRESSIONS)) {
                filterExpressions.add((ILOVFilterExpression)newObject);
            }
            return newObject;
        }

        public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs) {
            return; // do nothing
        }
        
        public void endElement(String eleName, Map<Object, Object> objState) {
            return; // do nothing
        }

        public void readElement(String eleName, String val, Attributes attrs, Map<Object, Object> objState) {
            if (eleName.equals(XML_LOVCOMPOUNDFILTER_TYPE)) {
                compoundFilterType = CompoundFilterType.valueOf(val);
            }
        }

        public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
            String sTypeName = XMLConverter.getXMLFromClassName(this.getClass().getName());
            Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);        
            writer.writeStartElement(sTypeName, attrs);
            saveContents(writer, ctxt);
            writer.writeEndElement(sTypeName);
        }

        public void save(XMLWriter writer, String tag, XMLSerializationContext ctxt) throws IOException {
            writer.writeStartObjectElement(tag, "2", this, ctxt);
            saveContents(writer, ctxt);
            writer.writeEndElement(tag);
        }

        /**
         * Writes one element per child, all with the same tag name, which is why createMember
         * appends on each match instead of assigning.
         */
        public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
            writer.writeTextElement(XML_LOVCOMPOUNDFILTER_TYPE, this.compoundFilterType.toString(), null);
            for (ILOVDataFetchOptions.ILOVFilterExpression filterExpression : filterExpressions) {
                writer.writeObjectElement(filterExpression, XML_LOVCOMPOUNDFILTER_EXPRESSIONS, ctxt);
            }
        }

        /**
         * The list's hashCode depends on element order, as List.equals does, so the same children
         * in a different order give an unequal filter.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((this.compoundFilterType == null) ? 0 : this.compoundFilterType.hashCode());
            result = prime * result + this.filterExpressions.hashCode();
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (this.getClass() != obj.getClass()) {
                return false;
            }
            // Compares the type and then the children in order, each with its own equals.
            LOVCompoundFilter other = (LOVCompoundFilter)obj;
            if (this.compoundFilterType == null) {
                if (other.compoundFilterType != null) {
                    return false;
                }
            } else if (!this.compoundFilterType.equals(other.compoundFilterType)) {
                return false;
            }
            if (this.filterExpressions == null) {
                if (other.filterExpressions != null) {
                    return false;
                }
            } else if (!this.filterExpressions.equals(other.filterExpressions)) {
                return false;
            }
            return true;
        }
        
    }
    
}
