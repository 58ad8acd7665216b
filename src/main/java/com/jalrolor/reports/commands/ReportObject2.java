package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.TimeValue;
import com.jalrolor.reports.common.DocumentContext;
import com.jalrolor.reports.common.ElementState;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.LayoutInfo;
import com.jalrolor.reports.common.Margins;
import com.jalrolor.reports.common.Position;
import com.jalrolor.reports.common.Rect;
import com.jalrolor.reports.common.ReportElement;
import com.jalrolor.reports.common.SaveException;
import com.jalrolor.reports.common.Size;
import com.jalrolor.reports.common.diagnostics.Assertions;
import com.jalrolor.reports.enums.ObjectFeature;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.RecordHeader;
import com.jalrolor.reports.core.io.SerializationException2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public abstract class ReportObject2 extends ReportElement implements ReportObject, com.jalrolor.reports.F.V12ReportObject
{
    /**
     * Used only to log the object's name at debug level while its binary record is read.
     */
    private static final Logger log;
    /**
     * Null before the object is placed and after dispose; getters that read it check for null, but
     * setPosition, setSection and setBounds call through it directly.
     */
    ContainerRef containerRef;
    /**
     * Holds FormatItem entries as a raw list; clearChildren and dispose release each one before
     * emptying it.
     */
    List children;
    /**
     * Written and read only by the binary record, never by the stream save; null is written as the
     * pair -1, -1.
     */
    DateTimeValue dateTime;
    String text;
    /**
     * Written in opposite orders by the two paths: top then bottom in the binary record, bottom
     * then top in the stream.
     */
    int topPadding;
    int bottomPadding;
    String formulaText;
    Size size;
    Margins border;
    /**
     * Null only between the private constructor and the public ones, and after dispose; isHidden,
     * hasContent and needsFormatting dereference it without a check.
     */
    FormatProperties formatProperties;
    /**
     * Its insets turn the plain bounds into the formatted bounds.
     */
    AdornmentProperties2 fontProperties;
    private String hyperlink;
    /**
     * Created disabled by the private constructor, so every constructed object has one; the stream
     * saves it behind a presence flag.
     */
    AreaText conditionalFormatting;
    /**
     * Optional; setSecondaryProperties releases the previous instance before replacing it.
     */
    ObjectInfo secondaryProperties;
    /**
     * Shown by getDisplayText when the format properties give no text; resetDisplayText clears it.
     */
    private String fallbackText;
    
    boolean canGrow() {
        return true;
    }
    
    public boolean isField() {
        return false;
    }
    
    public boolean isUnknownType() {
        return false;
    }
    
    public boolean isTextObject() {
        return false;
    }
    
    boolean isLocked() {
        return false;
    }
    
    public boolean isPictureLike() {
        return false;
    }
    
    public boolean isLine() {
        return false;
    }
    
    public boolean isBox() {
        return false;
    }
    
    public boolean isOleObject() {
        return false;
    }
    
    public boolean isSubreport() {
        return false;
    }
    
    public boolean isDrawing() {
        return false;
    }
    
    public boolean isBarcode() {
        return false;
    }
    
    public boolean isCrossTab() {
        return false;
    }
    
    public boolean isOlapObject() {
        return false;
    }
    
    public boolean isSpecialFormat() {
        return false;
    }
    
    /**
     * False when the object has not been placed; otherwise the container reference decides.
     */
    public boolean isGridHeading() {
        if (this.containerRef == null) {
            return false;
        }
        return this.containerRef.isGridHeading();
    }
    
    public boolean isRotated() {
        return false;
    }
    
    public boolean isChart() {
        return false;
    }
    
    public boolean isMap() {
        return false;
    }
    
    public boolean isEmbedded() {
        return false;
    }
    
    public boolean isDerived() {
        return false;
    }
    
    public boolean isHidden() {
        return this.formatProperties.isHidden();
    }
    
    /**
     * Needs a section, since getSection is dereferenced without a null check; an object in either
     * a crosstab or a grid counts.
     */
    boolean isInCrossTabOrSection() {
        final AbstractSection section = this.getSection();
        return section.isInCrossTab() || section.isInGrid();
    }
    
    boolean isTemplateMode() {
        return this.getReport().isTemplateMode();
    }
    
    /**
     * The field is replaced by whatever withHidden returns rather than being changed in place.
     */
    public void setHidden(final boolean b) {
        this.formatProperties = this.formatProperties.withHidden(b);
    }
    
    public ReportDocument4 getReport() {
        final AbstractSection section = this.getSection();
        // Null for an object that is not placed yet or has been disposed, so callers such as
        // localize and assignDefaultName need a placed object.
        return (section == null) ? null : section.getReport();
    }
    
    /**
     * Report objects are told apart by their names.
     */
    public String getObjectId() {
        return this.getName();
    }

    protected String localize(final String s) {
        // Looks the key up in the report's locale, so the object must belong to a report.
        return ResourceMessages.getString(this.getReport().getLocale(), s);
    }
    
    @Override
    protected DocumentContext getDocumentContext() {
        return this.getReportDocument();
    }
    
    public AbstractSection getSection() {
        return (this.containerRef == null) ? null : this.containerRef.getSection();
    }
    
    void setSection(final Section2 section) {
        // Requires a container reference; an unplaced object throws here.
        this.containerRef.setSection(section);
    }
    
    void setSection(final AbstractSection section) {
        // The cast means an AbstractSection that is not a Section2 fails with ClassCastException.
        this.setSection((Section2)section);
    }
    
    public boolean isInSection() {
        if (this.containerRef == null) {
            return false;
        }
        return this.containerRef.isSectionRef();
    }
    
    public boolean isVisibleFor(final int n) {
        // The argument is not used; only the suppress flag of the format properties decides.
        return !this.getFormatProperties().isSuppressed();
    }
    
    public ObjectContainer getContainerSource() {
        // The casts assume a section reference is a SectionObjectRef and a grid-heading reference
        // an OffsetFrame; any other reference, or none, gives null.
        if (this.isInSection()) {
            return ((SectionObjectRef)this.containerRef).getContainer();
        }
        if (this.isGridHeading()) {
            return ((OffsetFrame)this.containerRef).getContainer();
        }
        return null;
    }
    
    /**
     * What holds the object: its section, or the crosstab object it is a heading of.
     */
    public ObjectContainer getContainer() {
        return this.getContainerSource();
    }

    public ReportDocument4 getReportDocument() {
        return this.getReport();
    }
    
    int getChildCount() {
        // Fails if children has been replaced by null; dispose only empties it, so the count stays
        // usable.
        return this.children.size();
    }
    
    FormatItem getChild(final int n) {
        return (FormatItem)this.children.get(n);
    }
    
    void addChild(final FormatItem obj) {
        this.children.add(obj);
    }
    
    FormatItem findChild(final ChildList list) {
        // Linear scan matching by owner identity; the first match wins, and an empty list gives
        // null.
        for (int count = list.size(), i = 0; i < count; ++i) {
            final FormatItem item = list.get(i);
            if (item.getOwner() == this) {
                return item;
            }
        }
        return null;
    }
    
    public Position getPosition() {
        // Unplaced objects report the origin instead of failing.
        return (this.containerRef == null) ? Position.ORIGIN : this.containerRef.getPosition();
    }
    
    public void setPosition(final Position position) {
        this.containerRef.setPosition(position);
    }
    
    public Size getSize3() {
        return this.size;
    }
    
    void setSize(final Size size) {
        this.size = size;
    }
    
    void setSize(final com.jalrolor.reports.core.CornerEllipse size) {
        // Copies width and height into a new Size, so later changes to the ellipse do not affect
        // the object.
        this.setSize(new Size(size.getWidth(), size.getHeight()));
    }
    
    void setSize(final com.jalrolor.reports.core.ObjectSize size) {
        // The cast fails with ClassCastException when the given size is not a Size.
        this.setSize((Size)size);
    }
    
    public Rect getBounds() {
        return new Rect(this.getPosition(), this.getSize3());
    }
    
    void setBounds(final Rect bounds) {
        // Size is set before position; if the container reference is null the size is already
        // changed when setPosition throws.
        this.setSize(bounds.getSize());
        this.setPosition(bounds.getPosition());
    }
    
    public String getHyperlink() {
        // A null hyperlink is lazily replaced by an empty string, so both save paths always write
        // a non-null string.
        if (this.hyperlink == null) {
            this.hyperlink = new String();
        }
        return this.hyperlink;
    }
    
    public void setHyperlink(final String hyperlink) {
        this.hyperlink = hyperlink;
    }
    
    int getExplicitHeight() {
        // Integer.MIN_VALUE is the marker for no explicit height; getHeight then falls back to the
        // size height.
        return Integer.MIN_VALUE;
    }
    
    public Rect getFormattedBounds() {
        // Without font properties there are no insets, so the plain bounds are returned.
        if (this.fontProperties == null) {
            return this.getBounds();
        }
        return this.fontProperties.insetRect(new Rect(this.getPosition(), this.getSize3()));
    }
    
    public int getLeft() {
        final Rect formattedBounds = this.getFormattedBounds();
        // Integer.MIN_VALUE is returned as a no-value marker when no formatted bounds are
        // available.
        if (formattedBounds == null) {
            return Integer.MIN_VALUE;
        }
        return formattedBounds.getX();
    }
    
    public int getTop() {
        final Rect formattedBounds = this.getFormattedBounds();
        if (formattedBounds == null) {
            return Integer.MIN_VALUE;
        }
        return formattedBounds.getY();
    }
    
    public int getHeight() {
        // A subclass returning 120 gives 120; the base marker Integer.MIN_VALUE makes the size
        // height used instead.
        int explicitHeight = this.getExplicitHeight();
        if (explicitHeight == Integer.MIN_VALUE) {
            explicitHeight = this.getSizeHeight();
        }
        return explicitHeight;
    }
    
    public int getSizeHeight() {
        return this.size.getHeight();
    }
    
    void setSizeHeight(final int sizeHeight) {
        // Builds a new Size keeping the width: a 300 by 50 object given 80 becomes 300 by 80.
        this.size = new Size(this.size.getWidth(), sizeHeight);
    }
    
    public int getWidth() {
        return this.size.getWidth();
    }
    
    void setSizeWidth(final int sizeWidth) {
        this.size = new Size(sizeWidth, this.size.getHeight());
    }
    
    void setX(final int n) {
        // Only a section-style reference can be moved this way; for no reference or a grid-heading
        // OffsetFrame the assertion fails and no position changes.
        if (this.containerRef != null && !(this.containerRef instanceof OffsetFrame)) {
            this.containerRef.setPosition(new Position(n, this.containerRef.getY()));
            return;
        }
        Assertions.checkWithMessage(false, "containerRef == null || (containerRef instanceof GridSectionHeadingContainerRef)");
    }
    
    void setY(final int n) {
        // Same rule as setX: the x coordinate is kept and only y is replaced.
        if (this.containerRef != null && !(this.containerRef instanceof OffsetFrame)) {
            this.containerRef.setPosition(new Position(this.containerRef.getX(), n));
            return;
        }
        Assertions.checkWithMessage(false, "containerRef == null || (containerRef instanceof GridSectionHeadingContainerRef)");
    }
    
    public int getX() {
        return this.getPosition().x;
    }
    
    public int getY() {
        return this.getPosition().y;
    }
    
    public Margins getBorder() {
        return this.border;
    }
    
    public int getBorderLeft() {
        // Requires a border; the constructor starts it at Margins.NONE.
        return this.border.getLeft();
    }
    
    public int getBorderRight() {
        return this.border.getRight();
    }
    
    public int getBorderBottom() {
        return this.border.getBottom();
    }
    
    public int getBorderTop() {
        return this.border.getTop();
    }
    
    void setBorder(final Margins border) {
        this.border = border;
    }
    
    int getDeltaLeft() {
        // Bounds left minus formatted left: bounds at x 100 with formatted bounds at x 110 give
        // -10; the other deltas use the same subtraction on their edge.
        final Rect bounds = this.getBounds();
        final Rect formattedBounds = this.getFormattedBounds();
        return bounds.getLeft() - formattedBounds.getLeft();
    }
    
    int getDeltaTop() {
        final Rect bounds = this.getBounds();
        final Rect formattedBounds = this.getFormattedBounds();
        return bounds.getTop() - formattedBounds.getTop();
    }
    
    int getDeltaRight() {
        final Rect bounds = this.getBounds();
        final Rect formattedBounds = this.getFormattedBounds();
        return bounds.getRight() - formattedBounds.getRight();
    }
    
    int getDeltaBottom() {
        final Rect bounds = this.getBounds();
        final Rect formattedBounds = this.getFormattedBounds();
        return bounds.getBottom() - formattedBounds.getBottom();
    }
    
    public Margins getEffectiveBorder() {
        // With no font properties the object has no insets at all.
        if (this.fontProperties == null) {
            return Margins.NONE;
        }
        return this.fontProperties.getInsets();
    }
    
    public boolean hasContent() {
        // Content is either a non-empty content text or a non-empty content formula; the text is
        // checked first.
        final String contentText = this.formatProperties.getContentText();
        if (contentText != null && contentText.length() > 0) {
            return true;
        }
        return !ConditionUtils.isEmpty(this.formatProperties.getContentFormula());
    }
    
    public FormatProperties getFormatProperties() {
        return this.formatProperties;
    }
    
    void setFormatProperties(final FormatProperties formatProperties) {
        // Null is rejected by assertion, since most readers of this field do not check for null.
        Assertions.check(formatProperties != null);
        this.formatProperties = formatProperties;
    }
    
    public AdornmentProperties2 getFontProperties() {
        return this.fontProperties;
    }
    
    void setFontProperties(final AdornmentProperties2 fontProperties) {
        Assertions.check(fontProperties != null);
        this.fontProperties = fontProperties;
    }
    
    /**
     * Does nothing in the base class.
     */
    void setColour(final Color color) {
    }
    
    public abstract FontColourProperties2 getFontColourProperties();
    
    void setFontColourProperties(final FontColourProperties2 fontColourProperties2) {
        // The base class accepts no font colour properties; the assertion message names the
        // object.
        Assertions.checkWithMessage(false, "Setting FontColourProperties to " + this.toString());
    }
    
    LayoutInfo getLayoutInfo() {
        // The base class has no layout info.
        return null;
    }
    
    /**
     * The state a stream modification keeps beside the object's stream; a plain object keeps
     * none (the grids keep theirs).
     */
    public com.jalrolor.reports.core.SavedState saveState() {
        return null;
    }
    
    /**
     * The object's item in the given list; null when the list holds none for it.
     */
    FormatItem findItem(final ChildList list) {
        for (int i = 0; i < list.getCount(); i++) {
            final FormatItem item = list.get(i);
            if (item.getObject() == this) {
                return item;
            }
        }
        return null;
    }
    
    public FormulaField3 getFieldObject() {
        return null;
    }

    /**
     * The object's chart value fields in field order: the groups of the section handler a chart
     * takes its data from; other objects have none.
     */
    public List<ValueRangeField> getValueFields() {
        List<ValueRangeField> fields = new ArrayList<ValueRangeField>();
        // Only chart area parts have fields; for any other object chart and handler stay null and
        // the loop does not run, giving an empty list.
        ChartPart chart = this instanceof ChartAreaPart ? ((ChartAreaPart) this).getChart() : null;
        AbstractSectionHandler handler = chart == null ? null : chart.getContainer();
        // A chart with 3 fields and a grouped handler gives groups 0, 1 and 2; any other handler
        // is cast to SectionBase and gives candidates 0 to 2.
        for (int i = 0; handler != null && i < chart.getFieldCount(); i++) {
            fields.add(handler instanceof GroupedSectionHandler ? ((GroupedSectionHandler) handler).getGroup(i) : ((SectionBase) handler).getCandidate(i));
        }
        return fields;
    }
    
    public void collectDependencies(final Set<FormulaField3> set, final DependencyFlags dependencyFlags) {
        // Each source is null-checked, so this also works after dispose has cleared the
        // properties; empty secondary properties are skipped.
        if (this.formatProperties != null) {
            this.formatProperties.collectDependencies(set, dependencyFlags);
        }
        if (this.fontProperties != null) {
            this.fontProperties.collectDependencies(set, dependencyFlags);
        }
        if (this.secondaryProperties != null && !this.secondaryProperties.isEmpty()) {
            this.secondaryProperties.collectDependencies(set, dependencyFlags);
        }
    }
    
    void resetSecondary() {
        // Nothing happens when there are no secondary properties.
        if (this.secondaryProperties != null) {
            this.secondaryProperties.reset();
        }
    }
    
    /**
     * Field order here must match loadContent exactly, since the reader has no markers except the
     * two presence flags. Paddings are written bottom before top, the reverse of the binary
     * record. The date/time value is not part of this stream; the position ends it.
     */
    @Override
    public void save(final DataWriter dataWriter) throws FormatException, SerializationException2, SaveException {
        // The type tag goes first so that read can hand the stream to ReportObjectFactory, which
        // picks the class before the object reads the rest. The format and font properties must be
        // set.
        ReportObjectFactory.writeType(this, dataWriter);
        this.size.save(dataWriter);
        this.border.save(dataWriter);
        this.formatProperties.save(dataWriter);
        this.fontProperties.save(dataWriter);
        super.save(dataWriter);
        final boolean hasConditionalFormatting = this.conditionalFormatting != null;
        // The presence flag lets loadContent decide whether to read the block; a missing block is
        // written as the flag alone.
        dataWriter.writeBoolean(hasConditionalFormatting);
        if (hasConditionalFormatting) {
            this.conditionalFormatting.save(dataWriter);
        }
        final boolean hasSecondaryProperties = this.secondaryProperties != null;
        dataWriter.writeBoolean(hasSecondaryProperties);
        if (hasSecondaryProperties) {
            this.secondaryProperties.save(dataWriter);
        }
        dataWriter.writeInt(this.bottomPadding);
        dataWriter.writeInt(this.topPadding);
        dataWriter.writeString(this.text);
        dataWriter.writeString(this.formulaText);
        // Goes through getHyperlink so a null hyperlink is written as an empty string.
        dataWriter.writeString(this.getHyperlink());
        // x is written before y; loadContent reads them in the same order.
        dataWriter.writeInt(this.getPosition().x);
        dataWriter.writeInt(this.getPosition().y);
    }
    
    /**
     * The fields save writes; a failed save is reported as an output failure.
     */
    public void writeFields(final DataWriter dataWriter) throws FormatException, SerializationException2, com.jalrolor.reports.core.OutputException {
        // Saves exactly as save does; only the exception type differs.
        try {
            this.save(dataWriter);
        }
        catch (final SaveException e) {
            // The SaveException is kept as the cause of the OutputException.
            final com.jalrolor.reports.core.OutputException failure = new com.jalrolor.reports.core.OutputException();
            failure.initCause(e);
            throw failure;
        }
    }
    
    /**
     * What a subclass writes after its own record and readInSection reads back: the container
     * reference and the format and font properties.
     */
    void writeExtendedProperties(final BinaryWriter binaryWriter, final ReportDocument4 report) throws FormatException, SerializationException2 {
        // Its order must match readInSection: container reference, format record, font fields.
        this.writeFormatting(binaryWriter, report);
    }
    
    void writeProperties(final BinaryWriter binaryWriter, final ReportDocument4 report) throws FormatException, SerializationException2 {
        // Layout: width, height, border, base record, reserved int, conditional formatting,
        // secondary properties, text, top padding, bottom padding, formula, date, time, hyperlink;
        // readProperties reads the same sequence.
        binaryWriter.startRecord(158, 1792, 4);
        binaryWriter.writeInt(this.size.getWidth());
        binaryWriter.writeInt(this.size.getHeight());
        Margins.toRect(this.border).write(binaryWriter);
        super.writeRecord(binaryWriter);
        // reserved slot, skipped when reading
        binaryWriter.writeInt(-1);
        // Written without a presence flag; readProperties reads it only when bytes remain.
        this.conditionalFormatting.write(binaryWriter);
        // The static writer is handed the field as it stands, null included.
        ObjectInfo.write(binaryWriter, this.secondaryProperties);
        binaryWriter.writeString(this.text);
        // Top before bottom, the reverse of the stream path.
        binaryWriter.writeInt(this.topPadding);
        binaryWriter.writeInt(this.bottomPadding);
        binaryWriter.writeString(this.formulaText);
        if (this.dateTime == null) {
            // With no date/time both slots hold -1 so the record keeps its fixed layout.
            binaryWriter.writeInt(-1);
            binaryWriter.writeInt(-1);
        }
        else {
            binaryWriter.writeInt(DateValue.getCRDate(this.dateTime.getDateValue()));
            binaryWriter.writeInt(TimeValue.getCRTime(this.dateTime.getTimeValue()));
        }
        // Through getHyperlink, so never null.
        binaryWriter.writeString(this.getHyperlink());
        binaryWriter.endRecord();
    }
    
    void readProperties(final BinaryReader binaryReader, final ReportDocument4 report) throws FormatException, SerializationException2 {
        binaryReader.startRecord(158, 1792, 101);
        // Everything after the base record is optional: each group is read only while the record
        // has bytes left, so a shorter record keeps the constructor defaults (empty text and
        // formula, zero paddings, no date/time).
        int width = binaryReader.readInt();
        int height = binaryReader.readInt();
        // stored dimensions may be negative; only their magnitude is used
        if (width < 0) {
            width = -width;
        }
        if (height < 0) {
            height = -height;
        }
        this.size = new Size(width, height);
        this.border = Margins.fromRect(Rect.read(binaryReader));
        // The base record needs the report's document to be read.
        super.readRecord(binaryReader, report.getDocument());
        if (log.isDebugEnabled()) {
            log.debug("# Loading " + this.getName());
        }
        // reserved slot written as -1
        binaryReader.readInt();
        // When the record ends here the object keeps the conditional formatting the constructor
        // created.
        if (binaryReader.remaining() > 0) {
            this.conditionalFormatting.read(binaryReader);
        }
        if (binaryReader.remaining() > 0) {
            this.secondaryProperties = ObjectInfo.read(binaryReader, report, this);
        }
        if (binaryReader.remaining() > 0) {
            this.text = binaryReader.readString();
            // A non-empty text marks the document as using object text; an empty or missing one
            // leaves the flag alone.
            if (this.text != null && !this.text.equals("")) {
                report.getDocument().setFeature(ObjectFeature.OBJECT_TEXT, true);
            }
            // Text and both paddings form one group; once text is present, both paddings must
            // follow, checked by assertion.
            Assertions.check(binaryReader.remaining() > 0);
            this.topPadding = binaryReader.readInt();
            Assertions.check(binaryReader.remaining() > 0);
            this.bottomPadding = binaryReader.readInt();
        }
        if (binaryReader.remaining() > 0) {
            this.formulaText = binaryReader.readString();
        }
        if (binaryReader.remaining() > 0) {
            // Date and time are read as a pair and combined into one value.
            final int date = binaryReader.readInt();
            final int time = binaryReader.readInt();
            this.dateTime = DateTimeValue.fromDateAndTimeValues(DateValue.fromCRDate(date), TimeValue.fromCRTime(time));
        }
        if (binaryReader.remaining() > 0) {
            // When absent the field stays null, and getHyperlink then gives an empty string.
            this.hyperlink = binaryReader.readString();
        }
        binaryReader.endRecord();
    }
    
    static ReportObject2 read(final InputStreamReader2 inputStreamReader2, final AbstractSection abstractSection) throws SerializationException2, FormatException {
        // The factory reads the type tag written by save and creates the matching object; the
        // object then reads the rest of the fields itself.
        final ReportObject2 object = ReportObjectFactory.readObject(inputStreamReader2, abstractSection);
        object.readFormatProperties(inputStreamReader2, abstractSection);
        return object;
    }
    
    /**
     * Reads what save wrote, after the type tag. The container reference is created fresh, and
     * takes the position that the stream ends with.
     */
    void readFormatProperties(final InputStreamReader2 inputStreamReader2, final ReportSource reportSource) throws SerializationException2, FormatException {
        this.loadContent(inputStreamReader2, reportSource);
    }
    
    void readFormatProperties(final InputStreamReader2 inputStreamReader2, final SectionContainer section) throws SerializationException2, FormatException {
        // The section is cast to ReportSource; one that is not a ReportSource fails with
        // ClassCastException.
        this.loadContent(inputStreamReader2, (ReportSource) section);
    }
    
    void loadContent(final InputStreamReader2 inputStreamReader2, final ReportSource reportSource) throws SerializationException2, FormatException {
        // A fresh container reference at the origin replaces any earlier one; the true position is
        // set at the end, when the stream supplies it.
        this.containerRef = ContainerRef.create(reportSource, Position.ORIGIN);
        // The source must already belong to a report, whose load context the properties need.
        final LoadContext loadContext = reportSource.getReport().getLoadContext();
        this.size = Size.load(inputStreamReader2);
        this.border = Margins.load(inputStreamReader2);
        (this.formatProperties = new FormatProperties()).load(inputStreamReader2, loadContext);
        (this.fontProperties = new AdornmentProperties2()).load(inputStreamReader2, loadContext);
        super.load(inputStreamReader2);
        // Each flag was written by save only to tell whether the block follows.
        if (inputStreamReader2.readBoolean()) {
            (this.conditionalFormatting = new AreaText()).load(inputStreamReader2);
        }
        if (inputStreamReader2.readBoolean()) {
            this.secondaryProperties = ObjectInfo.load(inputStreamReader2, this);
        }
        // Bottom then top, matching save.
        this.bottomPadding = inputStreamReader2.readInt();
        this.topPadding = inputStreamReader2.readInt();
        this.text = inputStreamReader2.readString();
        this.formulaText = inputStreamReader2.readString();
        this.setHyperlink(inputStreamReader2.readString());
        // Java evaluates arguments left to right, so x is read before y as save wrote them.
        this.setPosition(new Position(inputStreamReader2.readInt(), inputStreamReader2.readInt()));
    }
    
    /**
     * Enters the object's record and chooses the subclass reader, which reads on inside it, from
     * the record type in the header. An unknown type raises the assertion and then always throws
     * FormatException, so it never returns null.
     */
    static ReportObject2 readReportObject(final BinaryReader binaryReader, final ReportDocument4 report, final ReportSource reportSource) throws FormatException, SerializationException2 {
        // Reading the header enters the record; the subclass reader continues inside it.
        final RecordHeader header = binaryReader.read(new RecordHeader());
        switch (header.type) {
            case 159: {
                return FieldObject4.readReportObject(binaryReader, report, reportSource);
            }
            case 163: {
                return SubreportObject2.readFromRecord(binaryReader, report, (AbstractSection)reportSource);
            }
            case 165: {
                return ReportDocument3.readFromRecord(binaryReader, report, reportSource);
            }
            case 170: {
                return GraphicObject.readFromRecord(binaryReader, report, (AbstractSection)reportSource);
            }
            case 172: {
                return BoxElement.readFromRecord(binaryReader, report, (AbstractSection)reportSource);
            }
            case 358: {
                return FieldHeadingObject.readFromRecord(binaryReader, report, (AbstractSection)reportSource);
            }
            case 175: {
                return PictureObject2.readPicture(binaryReader, report, (AbstractSection)reportSource);
            }
            case 177: {
                return BlobField.readFromRecord(binaryReader, report, (AbstractSection)reportSource);
            }
            case 180: {
                return ChartGroupContext.readFromRecord(binaryReader, report, (AbstractSection)reportSource);
            }
            case 185: {
                return CrossTab.readFromRecord(binaryReader, report, (AbstractSection)reportSource);
            }
            // These three types share the OLAP grid reader, and each marks the document as using
            // an OLAP grid.
            case 187:
            case 351:
            case 353: {
                report.getDocument().setFeature(ObjectFeature.OLAP_GRID, true);
                return OlapGridObject.readFromRecord(binaryReader, report, (AbstractSection)reportSource);
            }
            case 386: {
                return FlashObject2.readReportObject(binaryReader, report, (ReportSource)(AbstractSection)reportSource);
            }
            case 182: {
                // Reading a container section marks the document as using one.
                report.getDocument().setFeature(ObjectFeature.CONTAINER_SECTION, true);
                return ContainerSection2.readSection(binaryReader, report, (AbstractSection)reportSource);
            }
            default: {
                Assertions.checkWithMessage(false, "Unexpected Report Object Type");
                throw new FormatException(ResourceMessages.getBundle(), "UnexpectedReportObjectType");
            }
        }
    }
    
    /**
     * An object of a grid layout's row, read in the section of the grid that owns the layout.
     */
    static ReportObject2 load(final BinaryReader binaryReader, final ReportDocument4 report, final LayoutContext layout) throws FormatException, SerializationException2 {
        // The layout's container must be in a section, which becomes the source of the object
        // read.
        return readReportObject(binaryReader, report, layout.getContainer().getSection());
    }
    
    void writeFormatting(final BinaryWriter binaryWriter, final ReportDocument4 report) throws FormatException, SerializationException2 {
        // The reference goes first so readInSection can restore the placement before reading the
        // properties.
        this.containerRef.write(binaryWriter);
        this.formatProperties.writeRecord(binaryWriter, report);
        this.fontProperties.writeFields(binaryWriter, report);
    }
    
    void readInSection(final BinaryReader binaryReader, final ReportDocument4 report) throws FormatException, SerializationException2 {
        // Uses the object's current section as the one the read reference must point at.
        this.readInSection(binaryReader, report, this.getSection());
    }
    
    void readInSection(final BinaryReader binaryReader, final ReportDocument4 report, final Section2 abstractSection) throws FormatException, SerializationException2 {
        // The object must already be placed: the read reference is copied into the existing one,
        // so the reference object itself is kept.
        Assertions.check(this.containerRef != null);
        final ContainerRef readRef = ContainerRef.read(binaryReader);
        this.containerRef.copyFrom(readRef);
        // The stored reference must point at the section the object is being read into.
        Assertions.checkWithMessage(this.containerRef.getSection().equals(abstractSection), "Failed Assert: containerRef.getSection().equals (section)");
        this.formatProperties = FormatProperties.read(binaryReader, report);
        // Each read property set is given this object as its owner.
        this.formatProperties.setOwner(this);
        this.fontProperties = AdornmentProperties2.readFrom(binaryReader, report);
        this.fontProperties.setOwner(this);
    }
    
    void afterLoad() {
    }
    
    public DateTimeValue getDateTime() {
        return this.dateTime;
    }
    
    public String getText() {
        return this.text;
    }
    
    void setText(final String text) {
        this.text = text;
    }
    
    void setDateTime(final DateTimeValue dateTime) {
        this.dateTime = dateTime;
    }
    
    void removeChild(final ChildReference childReference) {
        this.children.remove(childReference);
    }
    
    void clearChildren() {
        // Children are released from last to first before the list is emptied.
        for (int i = this.getChildCount() - 1; i >= 0; --i) {
            this.getChild(i).release();
        }
        this.children.clear();
    }
    
    @Override
    public void dispose() {
        // Read before containerRef is cleared, because isInSection answers false afterwards.
        final boolean inSection = this.isInSection();
        // The disposing state is set before any part is released.
        this.setState(ElementState.DISPOSING);
        // Children are released in reverse order, as in clearChildren.
        for (int i = this.children.size(); i >= 1; --i) {
            ((FormatItem)this.children.get(i - 1)).release();
        }
        this.children.clear();
        this.containerRef = null;
        this.formatProperties = null;
        this.fontProperties = null;
        this.conditionalFormatting = null;
        // Going through the setter releases any secondary properties still held.
        this.setSecondaryProperties((ObjectInfo)null);
        // The base class dispose runs only for objects that were not in a section.
        if (!inSection) {
            super.dispose();
        }
    }
    
    boolean isCompatibleWith(final ReportObject2 reportObject2) {
        return false;
    }
    
    boolean canContainIn(final ReportObject2 reportObject2, final ReportObjectReference2 reportObjectReference2) {
        return false;
    }
    
    ReportObject2 createFor(final ReportObjectReference2 reportObjectReference2) {
        return null;
    }
    
    boolean isVisibleInFormat() {
        return true;
    }
    
    void onPrepare() {
    }
    
    void onFormatUpdate() {
    }
    
    void setShowFlag(final boolean b) {
        // The field is replaced by whatever withShowFlag returns.
        this.formatProperties = this.formatProperties.withShowFlag(b);
    }
    
    boolean isSuppressed() {
        return false;
    }
    
    boolean needsFormatting() {
        // Order of checks: any of the three conditions set means formatting is needed, then font
        // extra space; text objects stop there, others also check font size and font name formats.
        final AreaSpacing visibilityCondition = this.formatProperties.getVisibilityCondition();
        final AreaSpacing backgroundCondition = this.formatProperties.getBackgroundCondition();
        final AreaSpacing borderCondition = this.formatProperties.getBorderCondition();
        if (!ConditionUtils.isEmpty(visibilityCondition) || !ConditionUtils.isEmpty(backgroundCondition) || !ConditionUtils.isEmpty(borderCondition)) {
            return true;
        }
        // Needs font properties, which only dispose clears.
        if (this.getFontProperties().needsExtraSpace()) {
            return true;
        }
        if (this.isTextObject()) {
            return false;
        }
        final FontColourProperties2 fontColourProperties = this.getFontColourProperties();
        if (fontColourProperties != null) {
            final AreaSpacing sizeFormat = fontColourProperties.getSizeFormat();
            final AreaSpacing fontNameFormat = fontColourProperties.getFontNameFormat();
            if (!ConditionUtils.isEmpty(sizeFormat) || !ConditionUtils.isEmpty(fontNameFormat)) {
                return true;
            }
        }
        return false;
    }
    
    boolean isSpecialRender() {
        // Pass-through wins: a barcode that is also picture-like gives false even though it is a
        // barcode.
        return (this.formatProperties.needsSpecialRender() || this.isBarcode() || this.isSubreport()) && !this.isPassThrough();
    }
    
    public boolean needsRender() {
        return this.isSpecialRender() || this.needsFormatting();
    }
    
    boolean isPassThrough() {
        // In the base class only picture-like objects pass through.
        return this.isPictureLike();
    }
    
    public boolean isEnabled() {
        return true;
    }
    
    public boolean isCollapsible() {
        return false;
    }
    
    boolean isResizable() {
        return true;
    }
    
    boolean hasDependencies() {
        // Formulas, summaries and parameters are all included; any dependency found gives true.
        final HashSet<FormulaField3> set = new HashSet<FormulaField3>();
        final DependencyFlags dependencyFlags = new DependencyFlags();
        dependencyFlags.includeFormulas = true;
        dependencyFlags.includeSummaries = true;
        dependencyFlags.includeParameters = true;
        this.collectDependencies(set, dependencyFlags);
        return !set.isEmpty();
    }
    
    public boolean isFormattable() {
        return true;
    }
    
    public boolean isTemplate() {
        return false;
    }
    
    public String getDisplayText() {
        // After dispose the format properties are null, so the fallback text is used; an empty
        // display text also falls back, and with no fallback the result is null.
        String s = (this.formatProperties == null) ? "" : this.formatProperties.getDisplayText();
        if (s == null || s.length() == 0) {
            s = this.fallbackText;
        }
        return s;
    }
    
    /**
     * The name the object gets when none is set; subclasses derive it from what they show.
     */
    protected String computeName() {
        return this.getName();
    }
    
    /**
     * The name of the object's type, as reports show it.
     */
    protected String getTypeName() {
        return "ReportObject";
    }
    
    /**
     * Runs once the object has been made and placed.
     */
    void initialize() {
    }
    
    public void collectDependencies(final Set<FormulaField3> set, final DependencyScope scope) {
        // The scope must be a DependencyFlags, or the cast throws ClassCastException.
        this.collectDependencies(set, (DependencyFlags)scope);
    }
    
    /**
     * The code of the object's kind; 0 for a plain object.
     */
    protected int getObjectKind() {
        return 0;
    }
    
    /**
     * Lists this object in the section it was made in.
     */
    void addToSection() {
        // Needs the object to have a section.
        this.getSection().addObject(this);
    }

    /**
     * The default size code of the object; the kinds that keep one give their own.
     */
    protected int getDefaultSize2() {
        return 0;
    }

    /**
     * The type code of the object; the kinds with their own record give their own.
     */
    protected int getTypeCode() {
        return this.typeCode();
    }
    
    /**
     * The code of the object's kind as a kind with its own record gives it.
     */
    protected int typeCode() {
        return this.getObjectKind();
    }
    
    /**
     * The word a default name of this object starts with.
     */
    protected String describeKind() {
        return this.getTypeName();
    }
    
    /**
     * Names the object after its kind, made unique in the report.
     */
    void assignDefaultName() {
        // The default kind word comes from getTypeName through describeKind, so a plain object is
        // named after "ReportObject" made unique by the report.
        this.setName(this.getReport().makeUniqueName(this.describeKind(), true));
    }
    
    /**
     * The text of the resource key in the report's locale.
     */
    protected String loadString(final String key) {
        return this.localize(key);
    }
    
    /**
     * The text shown when the format properties give none.
     */
    void setDisplayText(final String text) {
        this.setFallbackText(text);
    }
    
    public void collectDependencies(final Set<FormulaField3> set, final DependencyFilter filter) {
        // The filter must be a DependencyFlags, or the cast throws ClassCastException.
        this.collectDependencies(set, (DependencyFlags)filter);
    }
    
    /**
     * Runs once the object and what it holds have been read.
     */
    void completeLoad() {
    }
    
    void setFallbackText(final String fallbackText) {
        this.fallbackText = fallbackText;
    }
    
    public void resetDisplayText() {
        // Besides dropping the fallback text, the font properties are reset, so the object must
        // not be disposed.
        this.fallbackText = null;
        this.fontProperties.reset();
    }
    
    boolean isMultiLine() {
        return false;
    }
    
    boolean isInGroup() {
        // Unplaced objects are not in a group; otherwise a group header or footer section counts.
        final AbstractSection section = this.getSection();
        return section != null && (section.isGroupHeader() || section.isGroupFooter());
    }
    
    public boolean isGroupMember() {
        return this.isInGroup();
    }
    
    void updateFormatName() {
        final ReportDocument4 report = this.getReport();
        String s;
        // The report setting picks between a unique name built from the object and a fixed name
        // for its format type.
        if (report.useObjectNames()) {
            s = this.getFormattedName();
        }
        else {
            s = this.getFormatTypeName();
        }
        this.conditionalFormatting.setName(s);
        // Every name chosen is registered with the report.
        report.registerFormatName(s);
        final AbstractSection section = this.getSection();
        final ReportArea area = section.getArea();
        // Special sections or areas, and picture-like, OLE, chart and map objects, turn
        // conditional formatting on; nothing here turns it off. The object needs a section with an
        // area.
        if (section.isSpecialSection() || area.isSpecialArea() || this.isPictureLike() || this.isOleObject() || this.isChart() || this.isMap()) {
            this.conditionalFormatting.setEnabled(true);
        }
    }
    
    AreaText getConditionalFormatting() {
        return this.conditionalFormatting;
    }
    
    String getXmlElementName() {
        this.getReport().getLocale();
        // The first matching predicate wins, in this fixed order: an object answering true to both
        // isField and isChart gets the field element name.
        if (this.isTextObject()) {
            return this.localize("XML_TEXTOBJ");
        }
        if (this.isSubreport()) {
            return this.localize("XML_SUBREPORTOBJ");
        }
        if (this.isCrossTab()) {
            return this.localize("XML_CROSSTABOBJ");
        }
        if (this.isOlapObject()) {
            return this.localize("XML_OLAPOBJ");
        }
        if (this.isOleObject()) {
            return this.localize("XML_OLEOBJ");
        }
        if (this.isField()) {
            return this.localize("XML_FIELDOBJ");
        }
        if (this.isChart()) {
            return this.localize("XML_CHARTOBJ");
        }
        if (this.isMap()) {
            return this.localize("XML_MAPOBJ");
        }
        if (this.isLine()) {
            return this.localize("XML_LINEOBJ");
        }
        if (this.isBox()) {
            return this.localize("XML_BOXOBJ");
        }
        return this.localize("XML_REPORTOBJ");
    }
    
    String getFormattedName() {
        final ReportDocument4 report = this.getReport();
        boolean b = false;
        String s = this.getXmlElementName();
        // Fields use their formula name instead of the element name and pass true to
        // makeUniqueName; other objects pass false.
        if (this.isField()) {
            s = this.getFieldObject().getFormulaName();
            b = true;
        }
        return report.makeUniqueName(s, b);
    }
    
    String getFormatTypeName() {
        // Crosstabs and OLAP objects share the grid name; the first matching predicate wins.
        if (this.isTextObject()) {
            return "FormattedText";
        }
        if (this.isSubreport()) {
            return "FormattedSubreport";
        }
        if (this.isCrossTab()) {
            return "FormattedGrid";
        }
        if (this.isOlapObject()) {
            return "FormattedGrid";
        }
        if (this.isField()) {
            // Only the listed value type codes give FormattedField; any other code, such as 12 or
            // 14, falls out of the switch to UnknownObject.
            switch (this.getFieldObject().getValueType().value()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 13:
                case 15: {
                    return "FormattedField";
                }
            }
        }
        else if (this.isOleObject() || this.isChart() || this.isMap()) {
            return "FormattedPicture";
        }
        return "UnknownObject";
    }
    
    public ObjectInfo getSecondaryProperties() {
        return this.secondaryProperties;
    }
    
    void setSecondaryProperties(final ObjectInfo secondaryProperties) {
        // The previous instance is released before being replaced, including when the new value is
        // null.
        if (this.secondaryProperties != null) {
            this.secondaryProperties.release();
        }
        this.secondaryProperties = secondaryProperties;
    }
    
    /**
     * New objects start with conditional formatting present but disabled; updateFormatName may
     * enable it.
     */
    void initConditionalFormatting() {
        (this.conditionalFormatting = new AreaText()).setEnabled(false);
    }
    
    Size getDefaultSize() {
        return Size.EMPTY;
    }
    
    private ReportObject2() {
        // Defaults only: the format and font properties stay null until a public constructor or a
        // reader sets them.
        this.containerRef = null;
        this.children = new ArrayList();
        this.dateTime = null;
        this.text = "";
        this.topPadding = 0;
        this.bottomPadding = 0;
        this.formulaText = "";
        this.size = Size.EMPTY;
        this.border = Margins.NONE;
        this.formatProperties = null;
        this.fontProperties = null;
        this.conditionalFormatting = null;
        this.secondaryProperties = null;
        this.fallbackText = null;
        this.initConditionalFormatting();
    }
    
    ReportObject2(final ReportSource reportSource) {
        this(reportSource, null, null);
    }
    
    ReportObject2(final ReportSource reportSource, final FormatProperties formatProperties, final AdornmentProperties2 fontProperties) {
        this();
        // The object is placed at the origin of the given source.
        this.containerRef = ContainerRef.create(reportSource, Position.ORIGIN);
        if (formatProperties == null) {
            // Given properties are copied through their copy constructors; a missing set gets a
            // default one.
            this.formatProperties = new FormatProperties();
        }
        else {
            this.formatProperties = new FormatProperties(formatProperties);
        }
        if (fontProperties == null) {
            this.fontProperties = new AdornmentProperties2();
        }
        else {
            this.fontProperties = new AdornmentProperties2(fontProperties);
        }
    }
    
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("ReportObject:");
        // Objects in a section are identified by their reference in the report; "null" is shown
        // when there is no report or no reference.
        if (this.isInSection()) {
            builder.append("<reportObjectReference=");
            final ReportDocument4 report = this.getReport();
            if (report == null) {
                builder.append("null");
            }
            else {
                final ReportObjectReference2 reference = report.findReference(this);
                if (reference == null) {
                    builder.append("null");
                }
                else {
                    builder.append(reference.toString());
                }
            }
        }
        else {
            builder.append("<name=");
            builder.append(this.getName());
        }
        builder.append(">");
        return builder.toString();
    }
    
    public Position getSectionPosition() {
        // Unplaced objects report the origin.
        if (this.getContainerRef() != null) {
            return this.containerRef.getSectionPosition();
        }
        return Position.ORIGIN;
    }
    
    ContainerRef getContainerRef() {
        return this.containerRef;
    }
    
    /**
     * Where the object was placed when it was made.
     */
    ContainerRef getParentSource() {
        return this.containerRef;
    }
    
    void setContainerRef(final ContainerRef containerRef) {
        this.containerRef = containerRef;
    }
    
    static {
        // Created once when the class loads.
        log = Logger.getLogger("com.jalrolor.reports.F.hA");
    }

    // The sections call the members below under these names.

    static ReportObject2 readObject(final InputStreamReader2 inputStreamReader2, final Section2 section) throws SerializationException2, FormatException {
        // The section is passed as an AbstractSection to read.
        return read(inputStreamReader2, (AbstractSection)section);
    }

    String getLabel() {
        return this.getName();
    }

    /**
     * NONE clears the object's state.
     */
    void setState(final com.jalrolor.reports.core.Sentinel sentinel) {
        // The argument is not inspected; any sentinel clears the state.
        this.setState((ElementState)null);
    }

    void release() {
        // Releasing an object disposes it completely.
        this.dispose();
    }

    public boolean isFieldObject() {
        return this.isField();
    }

    public boolean isSubreportObject() {
        // Unlike isSubreport, which subclasses override, this checks the runtime class.
        return this instanceof SubreportObject2;
    }

    public boolean isChartObject() {
        return this instanceof ChartAreaPart;
    }

    public boolean isGrid() {
        return this instanceof CrossTab;
    }

    public boolean isOlapGrid() {
        return this instanceof OlapGridObject;
    }

    public AdornmentProperties2 getBorderProperties() {
        return this.getAdornmentProperties();
    }
    
    public AdornmentProperties2 getAdornmentProperties() {
        // Border and adornment properties are the same object as the font properties.
        return this.getFontProperties();
    }

    /**
     * The section that holds the object.
     */
    public ReportSource getSource() {
        // Null when the object is not placed.
        return this.getSection();
    }

    void reset() {
        // Resets the display text and the font properties, as resetDisplayText does.
        this.resetDisplayText();
    }

    /**
     * Writes the object as save does, for a command that keeps it to restore it.
     */
    void write(final DataWriter dataWriter) throws FormatException, SerializationException2, SaveException {
        // Same stream as save, type tag first, so read can restore the object.
        this.save(dataWriter);
    }
}
