/*
 * Keeps one report section's state: a section code, a height, report objects in insertion order, a
 * second list of the same objects ordered by top position, a separate list of ending objects, an
 * optional ObjectList of child lists, a name holder and a keep-together flag. addObject,
 * insertObject, removeObject and the binary load keep the sorted list in step with the main list.
 * The streamed load fills only the main list, and getSortedObject rebuilds the sorted list when it
 * finds it empty. There are two serialization paths: save/load stream everything in one pass,
 * while the binary path runs writeSectionHeader then writeSectionBody and reads them back with
 * readSectionHeader then readSectionBody in that same order. The static loadSection and
 * createSection read a code and pick the concrete subclass, and that subclass supplies the naming
 * methods.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.commands.ChildLists.ObjectList;
import com.jalrolor.reports.core.ChangeTracker;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.ObjectBase;
import com.jalrolor.reports.core.Position;
import com.jalrolor.reports.core.Rectangle2;
import com.jalrolor.reports.core.Sentinel;
import com.jalrolor.reports.core.StoreException;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SectionHeader;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.enums.SectionKind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Abstract: subclasses supply formatName, getKindName and getDebugName, and the static factories
 * near the end choose which subclass to build.
 */
public abstract class Section2 extends ObjectBase implements ReportSource {

    /**
     * Replaced as a whole, never mutated, by setKind, setIndexValue, attachOwner and readObjects;
     * most flag getters below forward to it.
     */
    private SectionCode2 sectionCode;

    /**
     * Null after the no-argument constructor until attachOwner runs; getReportPart and
     * isOwnerActive allow null, but getObjectBank, needsRepeat, orDefaultText and updateName need
     * it set.
     */
    ReportArea owner;

    /**
     * Null until one of the Ue creation methods builds it lazily; removeUe and clearUes can set it
     * back to null, and the Ue getters treat null as an empty list.
     */
    private ObjectList objectList;

    /**
     * Insertion order; an object's index here is what writeSectionBody, saveReplacement and
     * ReportObjectReference2.objectNumber refer to.
     */
    private List<ReportObject2> sectionObjects;

    /**
     * Kept apart from sectionObjects; addEndingObject rejects duplicates through an assertion.
     */
    private List<ReportObject2> endingObjects;

    private int height;

    SectionProperties2 sectionFormatting;

    /**
     * Only meaningful across the binary path: set by writeSectionHeader or readSectionHeader and
     * consumed by readObjects.
     */
    private boolean hasObjectList;

    private AreaText nameHolder;

    private boolean keepTogether;

    /**
     * Holds the same objects as sectionObjects, ordered by ascending top position; an empty list
     * is taken as "needs rebuild" by getSortedObject and insertSortedIfNew.
     */
    private List<ReportObject2> sortedObjects;

    private boolean frozen;

    /**
     * Counted in writeSectionHeader and read back in readSectionHeader; it decides how many
     * replacement blocks readObjects reads, and writeSectionBody asserts its own count equals it.
     */
    private int replacementCount;

    protected static final Logger log;

    static final String SECTION_NAME = "Section";

    static final String PAGE_HEADER_NAME = "PageHeaderSection";

    static final String PAGE_FOOTER_NAME = "PageFooterSection";

    static final String REPORT_HEADER_NAME = "ReportHeaderSection";

    static final String REPORT_FOOTER_NAME = "ReportFooterSection";

    static final String GROUP_HEADER_NAME = "GroupHeaderSection";

    static final String GROUP_FOOTER_NAME = "GroupFooterSection";

    static final String DETAIL_NAME = "DetailSection";

    /**
     * Same values as the literals the two-argument constructor chooses between.
     */
    static final int EXPANDED_HEIGHT = 600;

    static final int COMPACT_HEIGHT = 220;

    /**
     * Builds a section with no owner; the formatting starts with SectionKind.UNKNOWN, and methods
     * that need the owner fail until attachOwner is called.
     */
    Section2() {
        this.sectionCode = SectionCode2.REPORT_HEADER;
        this.owner = null;
        this.objectList = null;
        this.sectionObjects = new ArrayList();
        this.endingObjects = new ArrayList();
        this.height = 0;
        this.sectionFormatting = null;
        this.hasObjectList = false;
        this.nameHolder = null;
        this.keepTogether = false;
        this.sortedObjects = new ArrayList();
        this.frozen = false;
        this.replacementCount = 0;
        this.sectionFormatting = new SectionProperties2(SectionKind.UNKNOWN, false, false, false);
        this.initNameHolder();
        this.keepTogether = false;
    }

    Section2(SectionCode2 code, ReportArea parent) {
        this.sectionCode = SectionCode2.REPORT_HEADER;
        this.owner = null;
        this.objectList = null;
        this.sectionObjects = new ArrayList();
        this.endingObjects = new ArrayList();
        this.height = 0;
        this.sectionFormatting = null;
        this.hasObjectList = false;
        this.nameHolder = null;
        this.keepTogether = false;
        this.sortedObjects = new ArrayList();
        this.frozen = false;
        this.replacementCount = 0;
        this.sectionCode = code;
        this.owner = parent;
        // Derives the formatting from the code's area kind and header flag and from whether the
        // parent is in a special group.
        this.sectionFormatting = new SectionProperties2(code.getAreaKind(), code.isHeader(), true, parent.isInSpecialGroup());
        // A merged or repeated code starts at 600, any other code at 220.
        this.height = (code.isMerged() || code.isRepeated()) ? 600 : 220;
        this.initNameHolder();
        this.keepTogether = false;
        this.getLabel();
    }

    /**
     * Clears the state to Sentinel.NONE before the base reset runs.
     */
    @Override
    public void reset() {
        this.setState(Sentinel.NONE);
        super.reset();
    }

    /**
     * Returns null for every index at this level.
     */
    Section2 findSection(int ix) {
        return null;
    }

    public ReportDocument4 getReportPart() {
        return (this.owner == null) ? null : this.owner.getReport();
    }

    /**
     * Shared codes take the area index of the owning pair, which must be a GroupAreaPair for the
     * cast to succeed; locked codes return the document's section total plus one, so a total of 3
     * gives 4; any other code gives 0.
     */
    public int getSectionNumber() {
        if (this.sectionCode.isShared()) {
            return ((AreaPair2.GroupAreaPair) this.getObjectBank()).getAreaIndex();
        }
        if (this.sectionCode.isLocked()) {
            return this.getReportPart().getSectionTotal() + 1;
        }
        return 0;
    }

    public SectionCode2 getFormat() {
        return this.sectionCode;
    }

    public SectionKind getFormatType() {
        return this.sectionCode.getAreaKind();
    }

    public boolean isHeader() {
        return this.sectionCode.isHeader();
    }

    /**
     * These accessors each forward one section-code query, and the query called in the body is
     * what decides the result.
     */
    public boolean isVisible() {
        return this.sectionCode.isSuppressed();
    }

    public boolean hasContent() {
        return this.sectionCode.isVisible();
    }

    public boolean isCollapsible() {
        return this.sectionCode.isFormatted();
    }

    public boolean isExpandable() {
        return this.sectionCode.isKeepTogether();
    }

    public boolean isPaged() {
        return this.sectionCode.isShared();
    }

    public boolean isSplittable() {
        return this.sectionCode.isNewPage();
    }

    public boolean isHidden() {
        return this.sectionCode.isResetPage();
    }

    public boolean isIndented() {
        return this.sectionCode.isLocked();
    }

    public int getOffset() {
        return this.sectionCode.getGroupNumber();
    }

    /**
     * Keeps the area kind, header flag and section number and passes value as the second
     * constructor argument.
     */
    void setKind(int value) {
        this.sectionCode = new SectionCode2(this.sectionCode.getAreaKind(), value, this.sectionCode.isHeader(), this.sectionCode.getSectionNumber());
    }

    public int getFormatFlags() {
        return this.sectionCode.getSectionNumber();
    }

    /**
     * Uses the two-argument SectionCode2 constructor, so the header flag and section number from
     * the old code are not passed on.
     */
    void setIndexValue(int value) {
        this.sectionCode = new SectionCode2(this.sectionCode.getKind(), value);
    }

    public ReportArea getOwner() {
        return this.owner;
    }

    /**
     * Also resets the section code from the new owner's area code with 0 as the second argument.
     */
    void attachOwner(ReportArea value) {
        this.owner = value;
        this.sectionCode = new SectionCode2(value.getAreaCode(), 0);
    }

    public AreaPair2 getObjectBank() {
        return this.owner.getOwner();
    }

    /**
     * True when either the owner's code or this section's own formatting reports suppression.
     */
    public boolean needsRepeat() {
        return this.owner.getFormat().isSuppressed() || this.sectionFormatting.isSuppressed();
    }

    public ObjectList getObjectList() {
        return this.objectList;
    }

    public void setObjectList(ObjectList value) {
        this.objectList = value;
    }

    boolean supportsNesting() {
        return false;
    }

    boolean supportsGrouping() {
        return false;
    }

    boolean supportsPaging() {
        return false;
    }

    /**
     * Passes -1 as the instance index, so grid types 2 and 3 match only when the bank's area index
     * is also -1.
     */
    boolean isVisibleFor(ObjectState aFlags) {
        return this.isVisibleForIndex(aFlags, -1);
    }

    /**
     * Needs an owner with a report and a bank. Type 0 always matches. Type 1 matches unless this
     * section's offset is the last one (section total minus 1), and in that case only the matching
     * instance passes. For example, with a total of 3, offset 1 is true and offset 2 needs
     * instanceIdx to equal the area index. Types 2 and 3 both need the match.
     */
    boolean isVisibleForIndex(ObjectState aFlags, int instanceIdx) {
        ReportDocument4 report = this.getReportPart();
        Assertions.require(report != null);
        AreaPair2 bank = this.getObjectBank();
        Assertions.require(bank != null);
        switch (aFlags.getGridType()) {
            case 0: {
                return true;
            }
            case 1: {
                return this.getOffset() != report.getSectionTotal() - 1 || instanceIdx == bank.getAreaIndex();
            }
            case 2: {
                return instanceIdx == bank.getAreaIndex();
            }
            case 3: {
                return instanceIdx == bank.getAreaIndex();
            }
            default: {
                // Any other grid type is reported through Assertions and yields false if execution
                // continues.
                Assertions.require(false, "Invalid ValueGridType");
                return false;
            }
        }
    }

    public int getObjectCount() {
        return this.sectionObjects.size();
    }

    /**
     * Read-only view; changes must go through addObject, insertObject or removeObject so the
     * sorted list stays in step.
     */
    public List<ReportObject2> getObjectsView() {
        return (List<ReportObject2>)Collections.unmodifiableList((List<?>)this.sectionObjects);
    }

    public boolean hasBorder() {
        return this.sectionFormatting.isReadOnly();
    }

    boolean hasShading() {
        return this.sectionFormatting.isInReadOnlyArea();
    }

    boolean hasFill() {
        return this.sectionFormatting.isRelativePositions();
    }

    /**
     * Rebuilds the top-ordered list on first use; if the assertion does not stop execution, an
     * out-of-range index returns null, so with 3 objects idx 3 gives null.
     */
    public ReportObject2 getSortedObject(int idx) {
        if (this.sortedObjects.isEmpty()) {
            this.rebuildSortedList();
        }
        Assertions.require(idx < this.sortedObjects.size());
        if (idx >= this.sortedObjects.size()) {
            return null;
        }
        return this.sortedObjects.get(idx);
    }

    public ReportObject2 getObjectAt(int objectIdx) {
        return this.sectionObjects.get(objectIdx);
    }

    /**
     * Counts only objects whose isSubreport is true; getVisibleObjectAt uses the same filter, so
     * the two share one index space.
     */
    public int countVisibleObjects() {
        int count = 0;
        for (final ReportObject2 object : this.sectionObjects) {
            if (object.isSubreport()) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Indexes subreport objects only: for [field, subreport, box, subreport], objectIdx 1 returns
     * the fourth element; null when there are fewer matches.
     */
    public SubreportObject2 getVisibleObjectAt(final int objectIdx) {
        int count = 0;
        for (final ReportObject2 object : this.sectionObjects) {
            if (object.isSubreport()) {
                if (count == objectIdx) {
                    return (SubreportObject2)object;
                }
                ++count;
            }
        }
        return null;
    }

    /**
     * This collector and the next two append to the caller's list without clearing it; this one
     * takes isBox, the next isLine, and the last isPictureLike.
     */
    void collectSpanning(final List staticList) {
        for (final ReportObject2 object : this.sectionObjects) {
            if (object.isBox()) {
                staticList.add(object);
            }
        }
    }

    void collectFloating(final List floatingList) {
        for (final ReportObject2 object : this.sectionObjects) {
            if (object.isLine()) {
                floatingList.add(object);
            }
        }
    }

    void collectBoxed(final List boxList) {
        for (final ReportObject2 object : this.sectionObjects) {
            if (object.isPictureLike()) {
                boxList.add(object);
            }
        }
    }

    public int indexOfObject(ReportObject2 aInfo) {
        return this.sectionObjects.indexOf(aInfo);
    }

    /**
     * Sets the back-reference, appends, then places the object in the sorted list by its top
     * position.
     */
    void addObject(ReportObject2 aInfo) {
        aInfo.setSection(this);
        this.sectionObjects.add(aInfo);
        this.insertSorted(aInfo);
    }

    void insertObject(ReportObject2 objectInfo, int objectIdx) {
        // The range includes size, which appends at the end.
        Assertions.require(objectIdx >= 0 && objectIdx <= this.sectionObjects.size());
        objectInfo.setSection(this);
        this.sectionObjects.add(objectIdx, objectInfo);
        this.insertSorted(objectInfo);
    }

    /**
     * Leaves both lists unchanged and returns false when the object is absent; the object's
     * section reference is not cleared here.
     */
    boolean removeObject(ReportObject2 aInfo) {
        if (!this.sectionObjects.contains(aInfo)) {
            return false;
        }
        this.sectionObjects.remove(aInfo);
        this.removeSorted(aInfo);
        return true;
    }

    /**
     * Requires the object to belong to this section; it is removed from both lists before canGrow,
     * the state reset and release are called on it.
     */
    void deleteObject(ReportObject2 objectInfo) {
        Assertions.require(objectInfo != null);
        Assertions.require(objectInfo.getSection() == this);
        this.sectionObjects.remove(objectInfo);
        this.removeSorted(objectInfo);
        objectInfo.canGrow();
        objectInfo.setState(Sentinel.NONE);
        objectInfo.release();
    }

    void addEndingObject(final ReportObject2 objectInfo) {
        Assertions.require(objectInfo != null);
        Assertions.require(!this.endingObjects.contains(objectInfo), "Failed Assert: !endingObjects.contains (object)");
        this.endingObjects.add(objectInfo);
    }

    void removeEndingObject(final ReportObject2 objectInfo) {
        Assertions.require(this.endingObjects.contains(objectInfo), "Failed Assert: endingObjects.contains (object)");
        this.endingObjects.remove(objectInfo);
    }

    /**
     * Appends to the target without clearing it.
     */
    void addEndingObjectsTo(final List targetList) {
        targetList.addAll(this.endingObjects);
    }

    boolean hasEndingObjects() {
        return !this.endingObjects.isEmpty();
    }

    /**
     * Collects the formatting's dependencies first, then each object's; each object is asserted
     * non-null.
     */
    public void collectFields(Set targetSet, DependencyFlags dependency) {
        this.sectionFormatting.collectDependencies(targetSet, dependency);
        for (final ReportObject2 object : this.sectionObjects) {
            Assertions.require(object != null);
            object.collectDependencies(targetSet, dependency);
        }
    }

    public int getHeight() {
        return this.height;
    }

    void setHeight(int newHeight) {
        this.height = newHeight;
    }

    /**
     * With an owner that has sections and a nonzero multi-column detail width, that width is
     * returned (for example 300); otherwise the document's default height.
     */
    public int getRequiredHeight() {
        ReportDocument4 report = this.getReportPart();
        Assertions.require(report != null);
        if (this.getOwner().hasSections()) {
            MultiColumnInfo2 info = report.getMultiColumn();
            if (info.getDetailWidth() != 0) {
                return info.getDetailWidth();
            }
        }
        return report.getDefaultHeight();
    }

    int computeHeight() {
        return this.computeHeightInternal(true);
    }

    /**
     * Returns the largest bottom edge over three sources: this section's objects (position bottom
     * for picture-like objects, formatted bounds for the rest), picture-like objects the document
     * holds for this section (padding bottom), and child-list heights; an empty section gives 0.
     */
    int computeHeightInternal(final boolean ignoreHidden) {
        int bottom = 0;
        for (final ReportObject2 object : this.sectionObjects) {
            if (object.isPictureLike()) {
                final Position pos = object.getPosition();
                if (bottom < pos.bottom) {
                    bottom = pos.bottom;
                }
            }
            else {
                final Rectangle2 bounds = object.getFormattedBounds();
                if (bottom < bounds.getBottom()) {
                    bottom = bounds.getBottom();
                }
            }
        }
        final ReportDocument4 report = this.getReportPart();
        Assertions.require(report != null);
        // Every object the document returns here is expected to be picture-like; anything else is
        // reported through Assertions.
        final Iterable<ReportObject2> objects = (Iterable<ReportObject2>) report.getObjectsFor(this);
        for (final ReportObject2 object2 : objects) {
            if (object2.isPictureLike()) {
                final Position pos2 = ((BorderedObject)object2).getPadding();
                if (bottom < pos2.bottom) {
                    bottom = pos2.bottom;
                }
            }
            else {
                Assertions.require(false, "Not a drawing object");
            }
        }
        final ObjectList uList = this.getObjectList();
        if (uList != null) {
            for (int i = 0; i < uList.size(); ++i) {
                final ChildList ue = uList.getAt(i);
                Assertions.require(ue != null);
                // computeHeight passes true, so every child list counts; with false, lists at
                // level 0 are skipped.
                if (ignoreHidden || ue.getLevel() != 0) {
                    final int objectBottom = ue.getHeight();
                    if (bottom < objectBottom) {
                        bottom = objectBottom;
                    }
                }
            }
        }
        return bottom;
    }

    /**
     * Largest right edge of formatted bounds, or 0 with no objects.
     */
    int computeMaxOffset() {
        int maxOffset = 0;
        for (final ReportObject2 object : this.sectionObjects) {
            final Rectangle2 bounds = object.getFormattedBounds();
            if (maxOffset < bounds.getRight()) {
                maxOffset = bounds.getRight();
            }
        }
        return maxOffset;
    }

    void refreshObjects() {
        for (final ReportObject2 object : this.sectionObjects) {
            object.getLabel();
        }
    }

    public SectionProperties2 getSectionFormat() {
        return this.sectionFormatting;
    }

    /**
     * Rebuilds the sorted list after replacing the properties.
     */
    void setFormat(SectionProperties2 sectionProperties) {
        this.sectionFormatting = sectionProperties;
        this.resortObjects();
    }

    public String getSectionName() {
        return this.formatSectionName(null);
    }

    /**
     * Delegates to the subclass's formatName; null asks for its default text.
     */
    String formatSectionName(final String defaultText) {
        return this.formatName(defaultText);
    }

    public String getDisplayName() {
        return this.formatName(null);
    }

    abstract String formatName(final String name);

    abstract String getKindName();

    abstract String getDebugName();

    /**
     * A null default becomes "" when the owner has one section, otherwise the letters
     * SectionCode2.toLetters makes from getFormatFlags; a non-null value is returned as given.
     */
    String orDefaultText(String defaultText) {
        if (defaultText == null) {
            if (this.owner.getSectionCount() == 1) {
                defaultText = "";
            }
            else {
                defaultText = SectionCode2.toLetters(this.getFormatFlags(), false);
            }
        }
        return defaultText;
    }

    public int getUeCount() {
        final ObjectList list = this.getObjectList();
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Empty list when there are no child lists, otherwise an unmodifiable view of the list's
     * objects.
     */
    public List<ChildList> getUeList() {
        final ObjectList list = this.getObjectList();
        if (list == null) {
            return Collections.emptyList();
        }
        return (List<ChildList>)Collections.unmodifiableList(list.getObjects());
    }

    /**
     * Compares by identity, not equals; -1 when absent or when there is no list.
     */
    public int indexOfUe(final ChildList aUeInfo) {
        final ObjectList list = this.getObjectList();
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); ++i) {
            if (list.getAt(i) == aUeInfo) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null when there is no list; the index is only asserted below size.
     */
    public ChildList getUeAt(int index) {
        final ObjectList list = this.getObjectList();
        if (list == null) {
            return null;
        }
        Assertions.require(index < list.size());
        return list.getAt(index);
    }

    /**
     * The section must have an object list here. The entry is detached first, an emptied list is
     * dropped back to null, and the document is marked changed.
     */
    void removeUe(ChildList aUeInfo) {
        aUeInfo.detach();
        final ObjectList list = this.getObjectList();
        if (list.size() == 0) {
            list.clear();
            this.setObjectList((ObjectList)null);
        }
        this.getReportPart().getChangeTracker().setChanged(true);
    }

    public ChildList createUe(int newLevel) {
        return this.createUeWithOffset(newLevel, -1);
    }

    /**
     * Creates the list on demand, builds a SectionSizeOptions for it at the given row (-1 from
     * createUe), sets its index to newLevel and marks the document changed.
     */
    ChildList createUeWithOffset(final int newLevel, final int row) {
        ObjectList list = this.getObjectList();
        if (list == null) {
            list = new ObjectList(this);
            this.setObjectList(list);
        }
        final SectionSizeOptions ue = new SectionSizeOptions(list, row);
        ue.setIndex(newLevel);
        this.getReportPart().getChangeTracker().setChanged(true);
        return ue;
    }

    /**
     * Picks the entry with the strictly greatest level above 0, keeping the first on ties: levels
     * [2, 5, 5] return the second entry; null when no level exceeds 0.
     */
    ChildList getLargestUe() {
        ChildList largest = null;
        int largestLevel = 0;
        for (int searchSize = this.getUeCount(), i = 0; i < searchSize; ++i) {
            final ChildList aUeInfo = this.getUeAt(i);
            final int ueLevel = aUeInfo.getLevel();
            if (ueLevel > largestLevel) {
                largestLevel = ueLevel;
                largest = aUeInfo;
            }
        }
        return largest;
    }

    ChildList getLastUe() {
        final ObjectList list = this.getObjectList();
        if (list == null) {
            return null;
        }
        return list.getLast();
    }

    /**
     * An unfixed line uses its y; a box uses y plus its border width (y 100, border 2 gives 102);
     * fixed lines and other objects use the formatted bounds' top.
     */
    int getObjectTop(final ReportObject2 objectInfo) {
        int top;
        if (objectInfo.isLine() && !((LineObject)objectInfo).isFixedPosition()) {
            top = objectInfo.getY();
        }
        else if (objectInfo.isBox()) {
            top = objectInfo.getY() + ((BoxElement)objectInfo).getBorderWidth();
        }
        else {
            final Rectangle2 bounds = objectInfo.getFormattedBounds();
            top = bounds.top;
        }
        return top;
    }

    /**
     * Returns the first field object whose field is obFl by identity, or null.
     */
    FieldObject4 findGridFor(FormulaField3 obFl) {
        for (int searchSize = this.getObjectCount(), i = 0; i < searchSize; ++i) {
            final ReportObject2 objectInfo = this.getObjectAt(i);
            if (objectInfo.isField() && ((FieldObject4)objectInfo).getFieldObject() == obFl) {
                return (FieldObject4)objectInfo;
            }
        }
        return null;
    }

    ChildList getFirstUe() {
        final ObjectList list = this.getObjectList();
        if (list == null) {
            return null;
        }
        return list.getFirst();
    }

    ChildList getUeOf(final int level) {
        final ObjectList list = this.getObjectList();
        if (list == null) {
            return null;
        }
        return list.getByLevel(level);
    }

    ChildList appendUe() {
        return this.getOrCreateUe(-1);
    }

    /**
     * Creates the list on demand, then appends a new entry through appendNew on every call and
     * marks the document changed.
     */
    ChildList getOrCreateUe(int size) {
        ObjectList list = this.getObjectList();
        if (list == null) {
            list = new ObjectList(this);
            this.setObjectList(list);
        }
        final ChildList ue = list.appendNew(size);
        this.getReportPart().getChangeTracker().setChanged(true);
        return ue;
    }

    ChildList ensureUe(final int level) {
        return this.createUeAt(level, true);
    }

    /**
     * Creates the list on demand and leaves creation to createAt; unlike the other creation
     * methods, it does not mark the document changed here.
     */
    ChildList createUeAt(final int level, final boolean keep) {
        ObjectList list = this.getObjectList();
        if (list == null) {
            list = new ObjectList(this);
            this.setObjectList(list);
        }
        return list.createAt(level, keep);
    }

    /**
     * Compares vertical midpoints with integer division (y 10, height 5 gives 12); the first
     * object wins ties, and an empty list returns null.
     */
    protected ReportObject2 findTopmostObject(final List objects) {
        ReportObject2 top = null;
        int top2 = Integer.MAX_VALUE;
        for (final ReportObject2 object : (List<ReportObject2>) objects) {
            final int midY = object.getY() + object.getSizeHeight() / 2;
            if (midY < top2) {
                top2 = midY;
                top = object;
            }
        }
        return top;
    }

    void clearAllUes() {
        this.clearUes(true);
    }

    /**
     * With explicit set, the whole list is dropped; otherwise entries below level 1 are removed,
     * but only while free-form placement is on.
     */
    void clearUes(final boolean explicit) {
        final ObjectList list = this.getObjectList();
        if (list == null) {
            return;
        }
        if (explicit) {
            this.setObjectList((ObjectList)null);
        }
        else {
            // Walking from the end keeps the remaining indices valid as entries are removed.
            for (int i = list.size(); i > 0; --i) {
                final ChildList ue = list.getAt(i - 1);
                if (ue.getLevel() < 1 && this.getSectionFormat().isFreeFormPlacement()) {
                    list.remove(ue);
                }
            }
        }
    }

    /**
     * Writes fields in the order readSectionHeader reads them. It also refreshes hasObjectList and
     * replacementCount, which writeSectionBody's assertion depends on, so the header must be
     * written before the body.
     */
    void writeSectionHeader(final BinaryWriter z, final ReportDocument4 rd) throws FormatException, SerializationException2 {
        z.beginBlock(140, 1792, 4);
        z.writeInt(this.height);
        this.hasObjectList = (this.objectList != null);
        z.writeBoolean(this.hasObjectList);
        z.writeCount(this.sectionObjects.size());
        super.writeBase(z);
        // The reader reads this int back at the matching point and discards it.
        z.writeInt(-1);
        this.nameHolder.write(z);
        z.writeBoolean(this.keepTogether);
        this.replacementCount = 0;
        for (final ReportObject2 object : this.sectionObjects) {
            if (object instanceof FormatElement && ((FormatElement)object).isReplacement()) {
                ++this.replacementCount;
            }
        }
        z.writeCount(this.replacementCount);
        z.endBlock();
    }

    /**
     * The area-kind code and header flag written first are consumed by createSection before it
     * calls load, so load starts at the height.
     */
    @Override
    public void save(final DataWriter web) throws FormatException {
        web.writeShort(this.sectionCode.getAreaKind().getCode());
        web.writeBoolean(this.sectionCode.isHeader());
        web.writeInt(this.height);
        web.writeString(this.getLabel());
        this.getFormat().writeSectionCode(web);
        this.getSectionFormat().writeProperties(web);
        web.writeCount(this.getObjectCount());
        try {
            for (final ReportObject2 object : this.sectionObjects) {
                object.save(web);
            }
        }
        catch (StoreException e) {
            // A StoreException from any object is rethrown as a FormatException with the
            // section-level message key.
            throw new FormatException(ResourceMessages.getBundle(), "ErrorSavingSection");
        }
        // The presence flag comes before the list so load knows whether to read one.
        web.writeBoolean(this.objectList != null);
        if (this.objectList != null) {
            this.objectList.write(web);
        }
        this.nameHolder.write(web);
        web.writeBoolean(this.keepTogether);
    }

    /**
     * Sets the section on every object except a ChartGroupContext and does not fill the sorted
     * list; getSortedObject rebuilds it later on demand.
     */
    @Override
    public void load(final InputStreamReader2 wix) throws FormatException {
        this.height = wix.readInt();
        this.setLabel(wix.readString());
        this.getFormat().readSectionCode(wix);
        this.getSectionFormat().readProperties(wix, this.getReportPart().getStyleContext());
        int count = wix.readCount();
        for (int i = 0; i < count; ++i) {
            final ReportObject2 object = ReportObject2.readObject(wix, this);
            if (!(object instanceof ChartGroupContext)) {
                object.setSection(this);
            }
            this.sectionObjects.add(object);
        }
        if (wix.readBoolean()) {
            this.objectList = new ObjectList(this);
            this.objectList.read(wix);
        }
        this.nameHolder.read(wix);
        this.keepTogether = wix.readBoolean();
    }

    /**
     * Reads the fields writeSectionHeader wrote, in the same order; the object count only sizes
     * sectionObjects here.
     */
    void readSectionHeader(final BinaryReader reader, final ReportDocument4 rd) throws FormatException, SerializationException2 {
        reader.beginBlock(140, 1792, 101);
        this.height = reader.readInt();
        this.hasObjectList = reader.readBoolean();
        // placeholders, filled in by readObjects
        for (int count = reader.readCount(), i = 0; i < count; ++i) {
            this.sectionObjects.add(null);
        }
        // Reads the base fields with the document's change tracker.
        super.readBase(reader, rd.getChangeTracker());
        // Discards the int that writeSectionHeader writes as -1.
        reader.readInt();
        // the trailing fields are optional in the block
        if (reader.getRemaining() > 0) {
            this.nameHolder.read(reader);
        }
        if (reader.getRemaining() > 0) {
            this.keepTogether = reader.readBoolean();
        }
        if (reader.getRemaining() > 0) {
            this.replacementCount = reader.readCount();
        }
        reader.endBlock();
    }

    /**
     * Reads a section header and hands the stream to the subclass matching its code; any other
     * code is asserted and then raises a FormatException.
     */
    static Section2 loadSection(final BinaryReader br, final ReportDocument4 rd, final ReportArea ra) throws FormatException, SerializationException2 {
        Assertions.require(ra != null);
        final SectionHeader lockedSection = br.readHeader(new SectionHeader());
        switch (lockedSection.code) {
            case 141: {
                return TitlePageSection.loadSection(br, rd, ra);
            }
            case 143: {
                return ReportFooterSection.loadSection(br, rd, ra);
            }
            case 145: {
                return PageHeaderSection.loadSection(br, rd, ra);
            }
            case 147: {
                return PageFooterCommand.loadSection(br, rd, ra);
            }
            case 149: {
                return AreaFormatCommand.loadSection(br, rd, ra);
            }
            case 151: {
                return GroupHeaderArea.loadSection(br, rd, ra);
            }
            case 153: {
                return GroupFooterArea.loadSection(br, rd, ra);
            }
            default: {
                Assertions.require(false, "Error Loading Section");
                throw new FormatException(ResourceMessages.getBundle(), "ErrorLoadingSection");
            }
        }
    }

    /**
     * Reads the type and header flag, then builds the matching subclass: type 3 with a false flag
     * gives a GroupFooterArea. An unknown type returns null without calling load.
     */
    public static Section2 createSection(final InputStreamReader2 wix, final FieldManager mgr, final ReportArea ra) throws SerializationException2, FormatException {
        final int sectionType = wix.readSectionType();
        final boolean isHeader = wix.readBoolean();
        Section2 section = null;
        switch (sectionType) {
            case 1: {
                section = (isHeader ? new PageHeaderSection(0, ra) : new PageFooterCommand(0, ra));
                break;
            }
            case 2: {
                section = (isHeader ? new TitlePageSection(0, ra) : new ReportFooterSection(0, ra));
                break;
            }
            case 3: {
                section = (isHeader ? new GroupHeaderArea(0, 0, ra) : new GroupFooterArea(0, 0, ra));
                break;
            }
            case 4: {
                section = new AreaFormatCommand(0, ra);
                break;
            }
            default: {
                return null;
            }
        }
        section.load(wix);
        return section;
    }

    boolean hasCachedFormat() {
        return this.sectionFormatting.isSuppressBlankSection();
    }

    /**
     * A direct match sets only objectNumber. Otherwise the first compatible object decides: if it
     * can contain objectInfo, its index is used; if not, the result is null and later objects are
     * not tried.
     */
    ReportObjectReference2 findObjectPosition(final ReportObject2 objectInfo) {
        final ReportObjectReference2 pos = new ReportObjectReference2();
        final int idx = this.indexOfObject(objectInfo);
        if (idx != -1) {
            pos.objectNumber = idx;
            return pos;
        }
        for (int count = this.sectionObjects.size(), i = 0; i < count; ++i) {
            final ReportObject2 sectionObject = this.sectionObjects.get(i);
            if (sectionObject.isCompatibleWith(objectInfo)) {
                if (sectionObject.canContainIn(objectInfo, pos)) {
                    pos.objectNumber = i;
                    return pos;
                }
                return null;
            }
        }
        return null;
    }

    /**
     * When every sub-index is -1 and sectionHead is false, the plain object is returned; otherwise
     * the object at objectNumber builds one for the position.
     */
    ReportObject2 getObjectByPosition(final ReportObjectReference2 position) {
        if (position.rowNumber == -1 && position.columnNumber == -1 && position.labelNumber == -1 && position.summaryNumber == -1 && !position.sectionHead) {
            return this.getObjectAt(position.objectNumber);
        }
        return this.getObjectAt(position.objectNumber).createFor(position);
    }

    /**
     * Matches a summary field on all six arguments, comparing fields by identity; the cast relies
     * on supportsFormatting being true only for SummaryField2 instances.
     */
    public FieldObject4 findGridObject(final FormulaField3 obFl, final SummaryOperation2 operation, final FormulaField3 secondar, final int parameter, final int secondPar, final boolean visible) {
        for (int searchSize = this.getObjectCount(), i = 0; i < searchSize; ++i) {
            final ReportObject2 objectInfo = this.getObjectAt(i);
            if (objectInfo.isField()) {
                final FormulaField3 field = ((FieldObject4)objectInfo).getFieldObject();
                if (field.supportsFormatting()) {
                    final SummaryField2 sum = (SummaryField2)field;
                    if (sum.getField() == obFl && sum.getOperation() == operation && sum.getSecondField() == secondar && sum.getParameter() == parameter && sum.getSecondParameter() == secondPar && sum.isEnabled() == visible) {
                        return (FieldObject4)objectInfo;
                    }
                }
            }
        }
        return null;
    }

    void uncacheObjects() {
        for (final ReportObject2 object : this.sectionObjects) {
            object.onPrepare();
        }
    }

    void releaseObjects() {
        for (final ReportObject2 object : this.sectionObjects) {
            object.onFormatUpdate();
        }
    }

    /**
     * Sets the formatting's free-form placement flag.
     */
    void setCacheEnabled(final boolean value) {
        this.sectionFormatting.setFreeFormPlacement(value);
    }

    boolean isOwnerActive() {
        return (this.owner == null) ? false : this.owner.hasSections();
    }

    /**
     * True when no later object shares the category (line, box or other); isNotIndexed checks for
     * an earlier one the same way.
     */
    boolean isNotInList(final ReportObject2 objectInfo) {
        return this.findNextSameType(objectInfo) == -1;
    }

    boolean isFrozen() {
        return this.frozen;
    }

    boolean isNotIndexed(final ReportObject2 objectInfo) {
        return this.findPrevSameType(objectInfo) == -1;
    }

    /**
     * Returns the old index, or -1 with no change. The target index applies after removal: moving
     * A in [A, B, C] to 2 gives [B, C, A] and returns 0.
     */
    int moveObject(final ReportObject2 objectInfo, final int objectIdx) {
        final int idx = this.indexOfObject(objectInfo);
        if (idx != -1 && idx < this.getObjectCount()) {
            this.removeObject(objectInfo);
            this.insertObject(objectInfo, objectIdx);
        }
        return idx;
    }

    public boolean hasPendingObject() {
        for (final ReportObject2 object : this.sectionObjects) {
            if (object.isTemplate()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A stored non-empty name is pushed to the document and kept as is. Otherwise a formatted or
     * default name is built, stored and pushed, and it is locked when the owner is blank on print
     * or hidden.
     */
    void updateName() {
        final ReportDocument4 document = this.getReportPart();
        Assertions.require(document != null);
        Assertions.require(this.nameHolder != null);
        final String oldName = this.nameHolder.getText();
        if (oldName != null && oldName.length() > 0) {
            document.setSectionName(oldName);
            return;
        }
        String name;
        if (document.useFormattedName()) {
            name = this.buildFormattedName();
        }
        else {
            name = this.getDefaultName();
        }
        this.nameHolder.setText(name);
        document.setSectionName(name);
        Assertions.require(this.owner != null);
        boolean aLock = true;
        if (this.owner.isBlankOnPrint() || this.owner.isHidden()) {
            this.nameHolder.setOverridden(aLock);
        }
    }

    AreaText getNameHolder() {
        return this.nameHolder;
    }

    boolean isKeepTogether() {
        return this.keepTogether;
    }

    void setKeepTogether(boolean newValue) {
        this.keepTogether = newValue;
    }

    String buildFormattedName() {
        final ReportDocument4 document = this.getReportPart();
        Assertions.require(document != null);
        return document.formatSectionName(this.getSectionName());
    }

    String getDefaultName() {
        return "FormattedSection";
    }

    void rebuildSortedList() {
        this.sortedObjects.clear();
        for (final ReportObject2 object : this.sectionObjects) {
            this.insertSorted(object);
        }
    }

    /**
     * Rebuilds the sorted list if it is empty, then re-places the object only when isInSection is
     * false.
     */
    void insertSortedIfNew(final ReportObject2 object) {
        if (this.sortedObjects.isEmpty()) {
            this.rebuildSortedList();
        }
        if (!object.isInSection()) {
            this.removeSorted(object);
            this.insertSorted(object);
        }
    }

    protected void initNameHolder() {
        this.nameHolder = new AreaText();
        boolean overridden = false;
        this.nameHolder.setOverridden(overridden);
    }

    /**
     * Sorts objects into three categories (line, box, other) and scans forward from the object's
     * index; an object not in the list gives -1 as the index, so the scan starts at 0.
     */
    protected int findNextSameType(ReportObject2 objectInfo) {
        final int tstPos = this.indexOfObject(objectInfo);
        final int count = this.getObjectCount();
        if (objectInfo.isLine()) {
            for (int i = tstPos + 1; i < count; ++i) {
                if (this.getObjectAt(i).isLine()) {
                    return i;
                }
            }
        }
        else if (objectInfo.isBox()) {
            for (int i = tstPos + 1; i < count; ++i) {
                if (this.getObjectAt(i).isBox()) {
                    return i;
                }
            }
        }
        else {
            for (int i = tstPos + 1; i < count; ++i) {
                objectInfo = this.getObjectAt(i);
                if (!objectInfo.isLine() && !objectInfo.isBox()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Mirrors findNextSameType, scanning backward; an object not in the list starts at -2, so the
     * scan finds nothing.
     */
    protected int findPrevSameType(ReportObject2 objectInfo) {
        final int tstPos = this.indexOfObject(objectInfo);
        if (objectInfo.isLine()) {
            for (int i = tstPos - 1; i >= 0; --i) {
                if (this.getObjectAt(i).isLine()) {
                    return i;
                }
            }
        }
        else if (objectInfo.isBox()) {
            for (int i = tstPos - 1; i >= 0; --i) {
                if (this.getObjectAt(i).isBox()) {
                    return i;
                }
            }
        }
        else {
            for (int i = tstPos - 1; i >= 0; --i) {
                objectInfo = this.getObjectAt(i);
                if (!objectInfo.isLine() && !objectInfo.isBox()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Writes the code, the formatting, each object, then the child list, and finally a separate
     * keyed block for each replacement object. The assertion checks the replacement count against
     * the one writeSectionHeader recorded.
     */
    void writeSectionBody(final BinaryWriter z, final ReportDocument4 rd) throws FormatException, SerializationException2 {
        this.sectionCode.writeTo(z);
        this.sectionFormatting.writeFields(z, rd);
        int replacementIndex = 0;
        for (final ReportObject2 object : this.sectionObjects) {
            if (object instanceof FormatElement) {
                final FormatElement replaceable = (FormatElement)object;
                if (replaceable.isReplacement()) {
                    ++replacementIndex;
                    replaceable.writeReplacement(z, rd);
                }
                else {
                    replaceable.writeProperties(z, rd);
                }
            }
            else {
                object.writeProperties(z, rd);
            }
        }
        assert replacementIndex == this.replacementCount : "Incorrect number of replacement report objects encountered when saving";
        if (this.objectList != null) {
            this.objectList.write(z, rd);
        }
        // replacement objects follow in their own blocks, keyed by index
        for (int i = 0; i < this.sectionObjects.size(); ++i) {
            final ReportObject2 object = this.sectionObjects.get(i);
            if (object instanceof FormatElement) {
                final FormatElement replaceable2 = (FormatElement)object;
                if (replaceable2.isReplacement()) {
                    this.saveReplacement(z, replaceable2, i, rd);
                }
            }
        }
    }

    /**
     * The block carries the replacement key, the object's index in sectionObjects and its
     * properties; readObjects reads the key and index back in that order.
     */
    private void saveReplacement(final BinaryWriter bw, final FormatElement obj, final int objectIndex, final ReportDocument4 rd) throws FormatException {
        bw.beginBlock(407, 1792, 2);
        bw.writeShort(obj.getReplacementKey().getValue());
        bw.writeCount(objectIndex);
        obj.writeProperties(bw, rd);
        bw.endBlock();
    }

    /**
     * Second pass of the binary load. It relies on readSectionHeader having run first: that call
     * sized sectionObjects with null slots and set replacementCount and hasObjectList. The order
     * here must match writeSectionBody.
     */
    // The footers read their body under the name that writeSectionBody mirrors.
    void readSectionBody(final BinaryReader reader, final ReportDocument4 rd) throws FormatException, SerializationException2 {
        this.readObjects(reader, rd);
    }
    
    /**
     * Fills each placeholder slot in order and adds it to the sorted list, reads the child list
     * only if the header flagged one, and then reads exactly replacementCount keyed blocks.
     */
    void readObjects(final BinaryReader reader, final ReportDocument4 rd) throws FormatException, SerializationException2 {
        this.sectionCode = SectionCode2.readFrom(reader);
        if (Section2.log.isDebugEnabled()) {
            Section2.log.debug((Object)("## Loading Section " + this.getDebugName()));
        }
        this.sectionFormatting.readFields(reader, rd);
        for (int i = 0; i < this.sectionObjects.size(); ++i) {
            final ReportObject2 cur = ReportObject2.readReportObject(reader, rd, this);
            if (Section2.log.isDebugEnabled()) {
                Section2.log.debug((Object)("# Loaded " + cur.getLabel()));
            }
            this.sectionObjects.set(i, cur);
            this.insertSorted(cur);
        }
        if (this.hasObjectList) {
            this.objectList = ObjectList.read(reader, rd, this);
        }
        for (int i = 0; i < this.replacementCount; ++i) {
            reader.beginBlock(407, 1792, 101);
            final int tag = reader.readShort();
            final int objectIndex = reader.readCount();
            // A tag that ObjectTags rejects closes its block without reading an object.
            if (!ObjectTags.isValid(tag)) {
                reader.endBlock();
            }
            else {
                final ReportObject2 object = ReportObject2.readReportObject(reader, rd, this);
                reader.endBlock();
                // An index outside the placeholder range raises a FormatException.
                if (objectIndex < 0 || objectIndex >= this.sectionObjects.size()) {
                    throw new FormatException(ResourceMessages.getBundle(), "ErrorLoadingSection");
                }
                final Object previous = this.sectionObjects.set(objectIndex, object);
                // The new object takes the old object's spot in the sorted list without being
                // re-sorted by its own top.
                this.replaceObject((ReportObject2)previous, object);
            }
        }
    }

    /**
     * Finds the slot after all entries with an equal top, so equal tops keep their insertion
     * order. For tops [10, 20, 20, 30] and key 20: test 2 gives lower 3, test 3 gives size 3, so
     * the object is inserted at 3, after both 20s.
     */
    void insertSorted(final ReportObject2 object) {
        int lowerBound = 0;
        int sortedSize = this.sortedObjects.size();
        final int key = object.getPosition().top;
        // binary search for the insertion point by top position
        int tstPos = (lowerBound + sortedSize) / 2;
        while (lowerBound < sortedSize) {
            if (key < this.sortedObjects.get(tstPos).getPosition().top) {
                sortedSize = tstPos;
            }
            else {
                lowerBound = tstPos + 1;
            }
            tstPos = (lowerBound + sortedSize) / 2;
        }
        this.sortedObjects.add(tstPos, object);
    }

    /**
     * Matches by identity and replaces only the first hit; nothing happens when oldObject is
     * absent.
     */
    void replaceObject(final ReportObject2 oldObject, final ReportObject2 newObject) {
        for (int i = 0; i < this.sortedObjects.size(); ++i) {
            if (this.sortedObjects.get(i) == oldObject) {
                this.sortedObjects.set(i, newObject);
                return;
            }
        }
    }

    void removeSorted(final ReportObject2 objectInfo) {
        this.sortedObjects.remove(objectInfo);
    }

    void resortObjects() {
        this.rebuildSortedList();
    }

    /**
     * Area-kind code 1 gives the page names, 2 the report names, 3 the group names and 4 the
     * detail name, with the header flag choosing header or footer; code 3 without the header flag
     * gives "GroupFooterSection".
     */
    @Override
    protected String computeKindName() {
        switch (this.sectionCode.getAreaKind().getCode()) {
            case 1: {
                return this.sectionCode.isHeader() ? "PageHeaderSection" : "PageFooterSection";
            }
            case 2: {
                return this.sectionCode.isHeader() ? "ReportHeaderSection" : "ReportFooterSection";
            }
            case 3: {
                return this.sectionCode.isHeader() ? "GroupHeaderSection" : "GroupFooterSection";
            }
            case 4: {
                return "DetailSection";
            }
            default: {
                return "Section";
            }
        }
    }

    @Override
    protected int getDefaultKind() {
        return 0;
    }

    /**
     * Needs a report; the change tracker comes from it.
     */
    @Override
    protected ChangeTracker getLayoutGrid() {
        return this.getReportPart().getChangeTracker();
    }

    /**
     * Raises height to the largest formatted top among objects that are neither boxes nor lines
     * and never lowers it: height 220 and a top of 300 give 300.
     */
    public void updateHeight() {
        for (int i = 0, sectionObjectsSize = this.getObjectCount(); i < sectionObjectsSize; ++i) {
            final ReportObject2 o = this.getObjectAt(i);
            if (!o.isBox() && !o.isLine()) {
                final Rectangle2 bounds = o.getFormattedBounds();
                final int currentHeight = this.getHeight();
                if (bounds.top > currentHeight) {
                    this.setHeight(bounds.top);
                }
            }
        }
    }

    /**
     * Returns the live list itself, so changes through it affect this section.
     */
    List getEndingObjects() {
        return this.endingObjects;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Section:<sectionName=");
        sb.append(this.getLabel());
        sb.append("><sectionCode=");
        sb.append(this.getFormat());
        sb.append(">");
        return sb.toString();
    }

    static {
        log = Logger.getLogger("com.jalrolor.reports.F.A");
    }

    public ReportDocument4 getReport() {
        return this.getReportPart();
    }

    /**
     * Null when the section has no report.
     */
    public Formats getFormats() {
        final ReportDocument4 report = this.getReportPart();
        return (report == null) ? null : report.getFormats();
    }
}
