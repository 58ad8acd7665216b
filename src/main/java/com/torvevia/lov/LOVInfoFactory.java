/*
 * Builds the column, sort and list-of-values descriptions behind the ILOVInfo interfaces. Each
 * factory method fixes the kind, the value column and the hierarchy of the info it makes.
 * LOVInfo.mergeDescriptionColumnsIfNecessary folds more than two columns into a value column and
 * one string description column, remaps sorts and hierarchy, and records the old value index in
 * mergedValueIndex. DescriptionColumnMerger reads that recorded index to fold each row the same
 * way, so an info must be merged before its rows are, and rows must still follow the unmerged
 * column order. Columns write and read their title, type and visibility flags as XML elements.
 */
package com.torvevia.lov;

import com.dranetor.xml.serialization.IXMLClonable;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;
import com.torvevia.prompting.objectmodel.common.PromptValueType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.xml.sax.Attributes;

/**
 * Makes the descriptions of lists of values: their columns, sorts and infos.
 */
public class LOVInfoFactory {

    private LOVInfoFactory() {
    }

    /**
     * Merges the description columns of a list of values into one, in its infos and in its rows.
     *
     * @param <T> the type of the values of a row
     */
    public static class DescriptionColumnMerger<T> {

        /**
         * Reads and makes the description values of a row.
         */
        public interface IAgent<T> {

            String getDescriptionStringFromColumn(T column);

            T getColumnFromDescriptionString(String descriptionString);
        }

        /**
         * @return the row with the values of its description columns merged into one, where the infos
         *         merged their columns; else the row itself
         */
        public List<T> mergeDescriptionColumnsIfNecessary(IAgent<T> agent, ILOVInfo lovInfo, List<T> row) {
            // Only LOVInfo records a merge, so a row of any other ILOVInfo comes back unchanged.
            if (!(lovInfo instanceof LOVInfo)) {
                return row;
            }
            LOVInfo info = (LOVInfo) lovInfo;
            // A negative mergedValueIndex means the info has not merged its columns, and a row of
            // two or fewer entries already has the merged shape; in both cases the row is returned
            // as is.
            if (info.mergedValueIndex < 0 || row.size() <= 2) {
                return row;
            }
            // The row still follows the columns as they were before the merge, so its value sits
            // at the old value index; get throws if the row is shorter than that.
            T value = row.get(info.mergedValueIndex);
            StringBuilder description = new StringBuilder();
            // Every other entry joins the description in column order, with the same separator the
            // merged column title used, so titles and values line up.
            for (int i = 0; i < row.size(); i++) {
                if (i != info.mergedValueIndex) {
                    if (description.length() > 0) {
                        description.append(DESCRIPTION_SEPARATOR);
                    }
                    description.append(agent.getDescriptionStringFromColumn(row.get(i)));
                }
            }
            // Value first, then the description the agent builds; for a row [x, y, z] with old
            // value index 2, that is [z, desc(x - y)] before the next step.
            List<T> merged = new ArrayList<T>(2);
            merged.add(value);
            merged.add(agent.getColumnFromDescriptionString(description.toString()));
            // After the merge the value column is at 1 exactly when it was not first, so the pair
            // is swapped: remove(1) takes the description and add(0) puts it first, giving [desc(x
            // - y), z].
            if (info.getValueIndex() == 1) {
                merged.add(0, merged.remove(1));
            }
            return merged;
        }
    }

    /**
     * Between the descriptions of the columns merged into one.
     */
    static final String DESCRIPTION_SEPARATOR = " - ";

    /**
     * @param userAllowedToChangeVisibility whether users may show or hide the column
     */
    public static ILOVInfo.IColumn makeColumn(UUID id, String title, PromptValueType valueType, boolean initiallyVisible,
            boolean userAllowedToChangeVisibility) {
        return new Column(id, title, valueType, initiallyVisible, userAllowedToChangeVisibility);
    }

    public static ILOVInfo.IDBFieldColumn makeDBFieldColumn(UUID id, String title, PromptValueType valueType, boolean initiallyVisible,
            boolean userAllowedToChangeVisibility, String tableAlias, String fieldName, int length, int attributes, boolean member) {
        // The DB field settings and the member flag go straight into the fields, since the
        // interface has setters only for the alias, field name, length and value type.
        DBFieldColumn column = new DBFieldColumn(id, title, valueType, initiallyVisible, userAllowedToChangeVisibility);
        column.tableAlias = tableAlias;
        column.fieldName = fieldName;
        column.length = length;
        column.attributes = attributes;
        column.member = member;
        return column;
    }

    public static ILOVInfo.ISort makeSort(int sortIndex, SortOrder sortOrder) {
        return new Sort(sortIndex, sortOrder);
    }

    /**
     * A list of values whose rows the report holds.
     */
    public static ILOVInfo makeStaticLOVInfo(UUID id, List<ILOVInfo.IColumn> columns, List<ILOVInfo.ISort> sorts) {
        // Value in the first column, -1 for no hierarchy, and no filter formula.
        return new LOVInfo(id, ILOVInfo.Type.CRStatic, columns, 0, sorts, -1, null);
    }

    /**
     * A flat list of values read from database fields, filtered by a formula.
     */
    public static ILOVInfo makeDynamicLOVInfo(UUID id, List<ILOVInfo.IDBFieldColumn> columns, List<ILOVInfo.ISort> sorts,
            String filterFormulaText) {
        // Flat as well (hierarchy -1), with the value in the first column; of the factories, only
        // this one passes a filter formula.
        return new LOVInfo(id, ILOVInfo.Type.CRDynamic, columns, 0, sorts, -1, filterFormulaText);
    }

    /**
     * A list of values read from database fields, with a hierarchy.
     */
    public static ILOVInfo makeDynamicLOVInfo(UUID id, List<ILOVInfo.IDBFieldColumn> columns, int valueIndex, List<ILOVInfo.ISort> sorts,
            int hierarchyPathIndex) {
        // Takes the value and hierarchy indexes as given, with no filter; isHierarchical is true
        // only when hierarchyPathIndex is 0 or more.
        return new LOVInfo(id, ILOVInfo.Type.CRDynamic, columns, valueIndex, sorts, hierarchyPathIndex, null);
    }

    /**
     * A list of values of a semantic layer.
     */
    public static ILOVInfo makeDSLLOVInfo(UUID id, List columns, int valueIndex, List sorts, int hierarchyPathIndex) {
        // The raw lists are copied into new ArrayLists by the LOVInfo constructor, so later adds
        // or removals on the caller's lists do not reach the info.
        return new LOVInfo(id, ILOVInfo.Type.DSL, columns, valueIndex, sorts, hierarchyPathIndex, null);
    }

    public static ILOVInfo.ILOVMetadata makeLOVMetadata(final ILOVInfo lovInfo, final int maxRowCount, final boolean partial,
            final boolean needsLogon) {
        // Only the LOV type is exposed, read from lovInfo on each call.
        return new ILOVInfo.ILOVMetadata() {
            public ILOVInfo.Type getLOVType() {
                return lovInfo.getLOVType();
            }
        };
    }

    /**
     * Immutable pair of a column index in the info's column list and a direction; merging makes
     * new Sort objects rather than changing these.
     */
    static class Sort implements ILOVInfo.ISort {

        private final int sortIndex;

        private final SortOrder sortOrder;

        Sort(int sortIndex, SortOrder sortOrder) {
            this.sortIndex = sortIndex;
            this.sortOrder = sortOrder;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public SortOrder getSortOrder() {
            return sortOrder;
        }
    }

    static class Column implements ILOVInfo.IColumn {

        /**
         * Element names shared by saveContents and readElement; changing one of them stops saved
         * columns from reading back that value.
         */
        private static final String XML_TITLE = "Title";

        private static final String XML_VALUETYPE = "ValueType";

        private static final String XML_INITIALLYVISIBLE = "InitiallyVisible";

        private static final String XML_USERALLOWEDTOCHANGEVISIBILITY = "UserAllowedToChangeVisibility";

        private final UUID id;

        private String title;

        private PromptValueType valueType;

        private boolean initiallyVisible;

        private boolean userAllowedToChangeVisibility;

        Column(UUID id, String title, PromptValueType valueType, boolean initiallyVisible, boolean userAllowedToChangeVisibility) {
            this.id = id;
            this.title = title;
            this.valueType = valueType;
            this.initiallyVisible = initiallyVisible;
            this.userAllowedToChangeVisibility = userAllowedToChangeVisibility;
        }

        public String getTitle() {
            return title;
        }

        public PromptValueType getValueType() {
            return valueType;
        }

        public void setValueType(PromptValueType valueType) {
            this.valueType = valueType;
        }

        public boolean isInitiallyVisible() {
            return initiallyVisible;
        }

        public void setInitiallyVisible(boolean initiallyVisible) {
            this.initiallyVisible = initiallyVisible;
        }

        public boolean isUserAllowedToChangeVisibility() {
            return userAllowedToChangeVisibility;
        }

        /**
         * A column makes no child object from any element; its values come in through readElement
         * instead.
         */
        public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState,
                boolean[] bLoaded) {
            return null;
        }

        public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs) {
        }

        public void endElement(String eleName, Map<Object, Object> objState) {
        }

        /**
         * Sets the field that matches the element name; any other element name is ignored and
         * leaves the column as it was.
         */
        public void readElement(String eleName, String val, Attributes attrs, Map<Object, Object> objState) {
            if (eleName.equals(XML_TITLE)) {
                this.title = val;
            } else if (eleName.equals(XML_VALUETYPE)) {
                // valueOf needs the exact constant name that saveContents wrote; it throws
                // IllegalArgumentException for any other text and NullPointerException for null.
                this.valueType = PromptValueType.valueOf(val);
            } else if (eleName.equals(XML_INITIALLYVISIBLE)) {
                this.initiallyVisible = XMLConverter.getBooleanValue(val);
            } else if (eleName.equals(XML_USERALLOWEDTOCHANGEVISIBILITY)) {
                this.userAllowedToChangeVisibility = XMLConverter.getBooleanValue(val);
            }
        }

        public void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
            // The element tag comes from the runtime class name, so a DBFieldColumn saves under a
            // tag of its own class.
            save(writer, XMLConverter.getXMLFromClassName(getClass().getName()), ctxt);
        }

        public void save(XMLWriter writer, String sTag, XMLSerializationContext ctxt) throws IOException {
            // Start element, then the contents, then the matching end tag; saveContents alone
            // writes the inner elements without a wrapper.
            writer.writeStartObjectElement(sTag, "2", this, ctxt);
            saveContents(writer, ctxt);
            writer.writeEndElement(sTag);
        }

        public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException {
            writer.writeTextElement(XML_TITLE, title, null);
            // A null type is written as a null text element rather than skipped.
            writer.writeTextElement(XML_VALUETYPE, valueType == null ? null : valueType.name(), null);
            writer.writeBooleanElement(XML_INITIALLYVISIBLE, initiallyVisible, null);
            writer.writeBooleanElement(XML_USERALLOWEDTOCHANGEVISIBILITY, userAllowedToChangeVisibility, null);
        }

        @Override
        public String toString() {
            return title;
        }
    }

    static class DBFieldColumn extends Column implements ILOVInfo.IDBFieldColumn {

        private String tableAlias;

        private String fieldName;

        private int length;

        private int attributes;

        private boolean member;

        DBFieldColumn(UUID id, String title, PromptValueType valueType, boolean initiallyVisible, boolean userAllowedToChangeVisibility) {
            super(id, title, valueType, initiallyVisible, userAllowedToChangeVisibility);
        }

        public int getAttributes() {
            return attributes;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getFullName() {
            // A null or empty alias gives the field name alone; alias "c" with field "name" gives
            // "c.name".
            return tableAlias == null || tableAlias.isEmpty() ? fieldName : tableAlias + "." + fieldName;
        }

        public int getLength() {
            return length;
        }

        public String getTableAlias() {
            return tableAlias;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setTableAlias(String tableAlias) {
            this.tableAlias = tableAlias;
        }
    }

    /**
     * Mutable description of one list of values. After mergeDescriptionColumnsIfNecessary, its
     * columns, sorts, hierarchy and value index describe the two-column form, while
     * mergedValueIndex keeps the old value index for DescriptionColumnMerger.
     */
    static class LOVInfo implements ILOVInfo, IXMLClonable {

        private final UUID id;

        private final Type type;

        private List<ILOVInfo.IColumn> columns;

        private int valueIndex;

        private List<ILOVInfo.ISort> sorts;

        private int hierarchyPathIndex;

        private String filterFormulaText;

        /**
         * Where mergeDescriptionColumnsIfNecessary merged the columns: the index that the value column
         * had before, else -1.
         */
        int mergedValueIndex = -1;

        LOVInfo(UUID id, Type type, List columns, int valueIndex, List sorts, int hierarchyPathIndex, String filterFormulaText) {
            this.id = id;
            this.type = type;
            // Copies the list but not the columns in it; a null columns list throws
            // NullPointerException here.
            this.columns = new ArrayList(columns);
            this.valueIndex = valueIndex;
            // A null sorts list becomes an empty one; with setSorts and the merge also assigning
            // new lists, sorts is never null.
            this.sorts = sorts == null ? new ArrayList() : new ArrayList(sorts);
            this.hierarchyPathIndex = hierarchyPathIndex;
            this.filterFormulaText = filterFormulaText;
        }

        /**
         * A copy holds its own lists of columns and sorts, which share the columns and sorts.
         */
        public Object clone(boolean deepCopy) {
            LOVInfo copy = new LOVInfo(id, type, columns, valueIndex, sorts, hierarchyPathIndex, filterFormulaText);
            // Copied so that DescriptionColumnMerger still folds rows for the copy; the
            // constructor already received the merged columns, sorts and indexes.
            copy.mergedValueIndex = mergedValueIndex;
            return copy;
        }

        /**
         * Whether the other is a list of values of the same id and kind, with the same columns, value
         * column, sorts, hierarchy and filter.
         */
        public boolean hasContent(Object obj) {
            if (!(obj instanceof LOVInfo)) {
                return false;
            }
            LOVInfo other = (LOVInfo) obj;
            // mergedValueIndex is not compared. The lists compare element by element with each
            // element's equals, which for the Column and Sort classes here is identity, since
            // neither overrides it.
            return Objects.equals(id, other.id) && type == other.type && columns.equals(other.columns) && valueIndex == other.valueIndex
                    && sorts.equals(other.sorts) && hierarchyPathIndex == other.hierarchyPathIndex && Objects.equals(filterFormulaText, other.filterFormulaText);
        }

        public List<ILOVInfo.IColumn> getColumns() {
            // The live list, not a copy: changes made through it change this info.
            return columns;
        }

        public String getFilterFormulaText() {
            return filterFormulaText;
        }

        public void setFilterFormulaText(String text) {
            this.filterFormulaText = text;
        }

        public int getHierarchyPathIndex() {
            return hierarchyPathIndex;
        }

        public void setHierarchyPathIndex(int index) {
            this.hierarchyPathIndex = index;
        }

        public Type getLOVType() {
            return type;
        }

        public List<ILOVInfo.ISort> getSorts() {
            // Also the live list; setSorts, in contrast, copies its argument, and a null argument
            // throws NullPointerException.
            return sorts;
        }

        public void setSorts(List<ISort> sorts) {
            this.sorts = new ArrayList(sorts);
        }

        public int getValueIndex() {
            return valueIndex;
        }

        public boolean isHierarchical() {
            // The factories pass -1 for flat lists; any index of 0 or more counts as hierarchical.
            return hierarchyPathIndex >= 0;
        }

        /**
         * With more than two columns, the columns beside the value column become one string column,
         * titled with their titles; sorts and the hierarchy on them then follow that column.
         */
        public void mergeDescriptionColumnsIfNecessary() {
            // Two or fewer columns already fit the value-plus-description form, and a set
            // mergedValueIndex means the merge has run, so a second call changes nothing.
            if (columns.size() <= 2 || mergedValueIndex >= 0) {
                return;
            }
            StringBuilder title = new StringBuilder();
            boolean visible = false;
            // Each non-value column adds its title, joined with the separator, and the merged
            // column is initially visible when any of them was; for titles A, B, C and value index
            // 2, the title is A - B.
            for (int i = 0; i < columns.size(); i++) {
                if (i != valueIndex) {
                    IColumn column = columns.get(i);
                    if (title.length() > 0) {
                        title.append(DESCRIPTION_SEPARATOR);
                    }
                    title.append(column.getTitle());
                    visible |= column.isInitiallyVisible();
                }
            }
            // A value column that was first stays first, and any other position moves it to 1; the
            // description takes the other slot, so value index 2 gives value 1 and description 0.
            int newValueIndex = valueIndex == 0 ? 0 : 1;
            int descriptionIndex = 1 - newValueIndex;
            // The description column gets a new random id and string type, and users may change
            // its visibility.
            IColumn description = new Column(UUID.randomUUID(), title.toString(), PromptValueType.string, visible, true);
            List merged = new ArrayList(2);
            merged.add(columns.get(valueIndex));
            // Inserting at 0 puts the description before the value; inserting at 1 puts it after.
            merged.add(newValueIndex == 0 ? 1 : 0, description);
            List mergedSorts = new ArrayList();
            // A sort on the value column moves to the new value index and a sort on any other
            // column moves to the description, so sorts on two different description columns
            // become two sorts on the same column.
            for (Object o : sorts) {
                ISort sort = (ISort) o;
                mergedSorts.add(new Sort(sort.getSortIndex() == valueIndex ? newValueIndex : descriptionIndex, sort.getSortOrder()));
            }
            // A flat list (-1) stays flat; a hierarchy on the value column follows it, and any
            // other hierarchy goes to the description.
            if (hierarchyPathIndex >= 0) {
                hierarchyPathIndex = hierarchyPathIndex == valueIndex ? newValueIndex : descriptionIndex;
            }
            // Fields change only here, after the loops above have read the old valueIndex, columns
            // and sorts; assigning valueIndex earlier would remap sorts and hierarchy against the
            // new index.
            mergedValueIndex = valueIndex;
            columns = merged;
            sorts = mergedSorts;
            valueIndex = newValueIndex;
        }
    }
}
