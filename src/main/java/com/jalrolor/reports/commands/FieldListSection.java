/*
 * Keeps a cross-tab section's list of text objects, tied by index to the parent grid's columns,
 * next to the grids and group settings that ContainerSection manages. The elements are built by
 * createElements, setElements or insertElement. They are sized by configure and adjustSizes, then
 * stacked vertically by setLocation before the shifted corner is passed to the superclass.
 * Position lookups number the elements from 2 upward, after the positions the superclass handles.
 * The binary write and read use a 206 record carrying the element count, then the contents, then a
 * closing 207 record, with readBody handing the count to readContents through
 * announcedElementCount.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.CornerEllipse;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.Point;
import com.jalrolor.reports.core.SaveException;
import com.jalrolor.reports.core.common.Assertions;
import com.jalrolor.reports.enums.TextAlignment;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FieldListSection extends ContainerSection
{

    /**
     * Called only by read(). The group settings are built from the container, while parentGrid and
     * the stored attributes are filled in later by readBody.
     */
    private FieldListSection( CrossTabCollection xtabCollection )
    {
        this.groupSettings = new CrossTabGroupOptions(xtabCollection);
        Assertions.check(groupSettings != null);
    }

    FieldListSection(CrossTabGrid parentGrid, short kind)
    {
        super(parentGrid, kind);
        this.groupSettings = new CrossTabGroupOptions(parentGrid.getContainer());
        Assertions.check(groupSettings != null);
    }


    /**
     * Takes over the source's group settings, grids and layout attributes. The element list is not
     * taken over, so the new section starts with no elements.
     */
    FieldListSection(SourceSection source)
    {

        groupSettings = source.getGroupSettings();

        int size = source.getGridCount();
        for (int i=0; i<size; i++)
        {
            grids.add(source.getGrid(i));
        }
        // Runs after every source grid has been added, so the refresh sees the full grid list.
        refreshGrids();

        kind = source.getKind();
        parentGrid = source.getParentGrid();
        index = source.getIndex();
        height = source.getHeight();

        format = source.getFormat();
        attributes = source.getAttributes();
        location = source.getLocation();
        border = source.getBorder();
        layer = source.getLayer();
        padding = source.getPadding();
        margins = source.getMargins();

        // Runs last, so initialization sees every field copied above.
        initialize();
    }


    @Override
    void attachTo(AreaPair2 parentAreaPair)
    {
        super.attachTo(parentAreaPair);
        // The area pair must be a CrossTabGrid2, otherwise the cast throws ClassCastException.
        CrossTabGrid2 grid = (CrossTabGrid2) parentAreaPair;

        this.resetGrid(grid);
    }


    @Override
    void dispose()
    {
        // Each element is released before the superclass disposes of the section.
        this.clearElements();
        super.dispose();
    }


    @Override
    void setOptions(SectionOptions oa)
    {
        super.setOptions(oa);
        // The options must be a CrossTabGroupOptions, since the cast fails for any other
        // SectionOptions.
        setGroupOptions( ((CrossTabGroupOptions)oa).getGroupOptions() );
    }


    GroupOptions2 getGroupOptions()
    {
        return options().getGroupOptions();
    }


    void setGroupOptions(GroupOptions2 groupOptions)
    {
        options().setGroupOptions(groupOptions, this);

        // The section is renamed after its new group, with a numeric suffix added if the name
        // clashes.
        String newBaseName = groupSettings.getGroup().getName();

        int count = 0;
        String newName = newBaseName;
        // Append a counter until the name is unique in the parent grid
        while ( CrossTabGrid.hasDuplicateName((CrossTabGrid)parentGrid, newName, getSectionNumber()+1, false) )
        {
            // Example: if base name Total is taken, the candidates are Total_0, then Total_1, and
            // so on, because count starts at 0.
            newName = newBaseName + "_" + count++;
        }

        this.setName(newName);

        // Every grid is reset after the rename, not only the first one.
        this.resetGrids();
    }


    private void resetGrids()
    {
        int gridCount = this.getGridCount();
        for (int r = 0; r < gridCount; r++)
        {
            CrossTabGrid2 grid = this.getGrid(r);
            resetGrid(grid);
        }
    }


    private void resetGrid(CrossTabGrid2 grid)
    {
        grid.reset();
    }

    @Override
    protected void enable()
    {
        // Elements are enabled before the section itself. The same order is used in disable below.
        int n = this.getElementCount();
        for (int i = 0; i < n; i++)
        {
            TextObject2 textObject = this.getElement(i);
            if (null != textObject)
            {
                textObject.enable();
            }
        }
        super.enable();
    }

    @Override
    protected void disable()
    {
        int n = this.getElementCount();
        for (int i = 0; i < n; i++)
        {
            TextObject2 textObject = this.getElement(i);
            if (null != textObject)
            {
                textObject.disable();
            }
        }
        super.disable();
    }


    /**
     * Is the object one of our elements or otherwise in this section?
     * 
     * @param ro the object to look for
     * @return true if the object is found
     */
    @Override
    protected boolean containsObject(ReportObject2 ro)
    {
        // Elements are compared with ro.equals, so a null ro throws NullPointerException here.
        // Elements are checked before the superclass objects.
        int n = this.getElementCount();
        for (int i = 0; i < n; i++)
        {
            if (ro.equals( this.getElement(i) ))
            {
                return true;
            }
        }
        return super.containsObject(ro);
    }


    /**
     * Finds the object and stores its position in rosp.
     * 
     * @param ro the object to look for
     * @param rosp receives the position of the object
     * @return true if the object is found
     */
    @Override
    protected boolean locateObject(ReportObject2 ro, ReportObjectReference2 rosp)
    {
        int n = this.getElementCount();
        for (int i = 0; i < n; i++)
        {
            // Example: the third element (i = 2) is reported as labelNumber 4, and
            // getObjectByPosition maps 4 back to index 2.
            if (ro.equals( this.getElement(i) ))
            {
                // element positions follow the two positions used by the superclass
                rosp.labelNumber = i+2;
                return true;
            }
        }
        return super.locateObject(ro, rosp);
    }


    /**
     * 
     * @param rosp containing the search parameters
     * @return the report object that is at the requested position.
     */
    @Override
    protected ReportObject2 getObjectByPosition(ReportObjectReference2 rosp)
    {
        // Numbers 0 and 1, and any negative number, go to the superclass. Only numbers from 2 up
        // address elements.
        if (rosp.labelNumber < 2)
        {
            return super.getObjectByPosition(rosp);
        }

        Assertions.check((rosp.labelNumber-2) < this.getElementCount());
        // A number past the last element throws IndexOutOfBoundsException, even when assertions
        // are off.
        if ((rosp.labelNumber-2) >= this.getElementCount())
        {
            throw new IndexOutOfBoundsException();
        }
        return this.getElement(rosp.labelNumber-2);
    }



    @Override
    protected void setLocation(Point topLeft)
    {
        // Stack the list elements top to bottom, all at the same left edge.
        int n = this.elements.size();
        // With no elements, topLeft is passed to the superclass unchanged.
        if (n > 0)
        {
            CrossTabObject2 xto = this.getParentGrid().getCrossTabObject();
            Assertions.check(xto != null);
            int borderWidth = (getHorizontalBorder() + getHorizontalPadding());
            int topBorder = (getVerticalBorder()  + getVerticalPadding()) ;

            topLeft = topLeft.translate( -1 * borderWidth );
            int leftEdgeSoFar = 0;
            int minCol = 0;
            int maxCol = minCol;

            TextObject2 cto = (TextObject2) elements.get(0);
            Assertions.check(cto != null);
            // Every element is placed at an x taken from the first element's width, so all share
            // one left edge.
            leftEdgeSoFar = cto.getWidth();

            // Example: if topLeft.x is 100 after the border shift and the first element is 40
            // wide, every element gets left = 60.
            int x = topLeft.x - leftEdgeSoFar;
            int gap = getVerticalPadding();
            // The vertical start is the section's current location plus border and padding, not
            // topLeft.
            int y = location.y + topBorder;
            if (getSpacing() > 0)
            {
                // The gap is the vertical padding, plus the first grid's spacing when that is
                // positive.
                gap = gap + getSpacing();
            }

            for (int i=0; i<n; i++)
            {
                cto = (TextObject2) elements.get(i);
                Assertions.check(cto != null);
                cto.setTop(y);
                cto.setLeft(x);
                // Example: location.y 10, topBorder 3, heights 20 and gap 5 give tops 13, 38 and
                // 63.
                y = y + cto.getHeight() + gap;
            }

            topLeft = topLeft.translate( -1 * (borderWidth + leftEdgeSoFar) );
            // The corner passed to the superclass is shifted again by border plus first element
            // width, and then by the cross tab's column offset.
            topLeft = topLeft.translate( -1 * (xto.getOffset(FormatArea.Axis.COLUMN)) );

        } // n > 0
        super.setLocation(topLeft);
    }


    /**
     * For positioning of the List in the Section
     * @return the spacing of the first grid, or 0 if there is no grid
     */
    public int getSpacing()
    {
        if (this.getGridCount() == 0)
        {
            return 0;
        }
        // Only the first grid is consulted, and it must be a CrossTabGrid2.
        CrossTabGrid2 grid = (CrossTabGrid2) grids.get(0);
        Assertions.check(grid != null);
        return grid.getSpacing();
    }


    @Override
    protected void adjustSizes()
    {
        super.adjustSizes();

        CrossTabGrid2 grid = this.getGrid(0);
        // With no first grid the elements keep their sizes, but the superclass adjustment above
        // has already run.
        if (null == grid)
        {
            return;
        }
        Assertions.check(grid != null);
        int width = 0;
        int n = getElementCount();

        // Match each element's height to its grid cell and find the widest element
        for (int i = 0; i < n; i++)
        {
            Assertions.check(grid.getRowLayout().getCount() == 1);
            // Element i takes the height of cell i in the first grid, so that grid needs at least
            // as many cells as there are elements.
            int gridHeight = grid.getCell(i).getHeight();
            TextObject2 ro = getElement(i);
            if (ro.getWidth() > width)
            {
                width = ro.getWidth();
            }
            getElement(i).setHeight(gridHeight);
        }

        int n2 = this.getElementCount();

        for (int i = 0; i < n2; i++)
        {
            // Example: widths 30, 45 and 40 become 45 for every element, so the column is as wide
            // as its widest label.
            getElement(i).setWidth(width);
        }
    }



    /**
     * Raw list of TextObject2 in column order. Every reader of this list casts its entries to
     * TextObject2.
     */
    private List elements = new ArrayList();

    /**
     * Set by readBody and consumed by readContents, which resets it to 0 so its elements are read
     * only once.
     */
    private int announcedElementCount = 0;




    public List getElements()
    {
        // Returns the live list, so changes made through it change this section's elements.
        return this.elements;
    }



    /**
     * Sets color, alignment and size of an element, growing the grid cells
     * of the column when the element is taller than them.
     * @param textObject
     * @param columnIndex
     */
    private void  configure(TextObject2 textObject, int columnIndex)
    {
        FormatProperties fp = textObject.getFormatProperties();
        if (fp.hasColor())
        {
            // A color is applied only when the format properties define one.
            textObject.setColor(fp.getColor(false));
        }
        textObject.setAlignment(TextAlignment.RIGHT);

        int detailFieldHeight = 0;
        if (getGridCount() > 0)
        {
            // The reference height is the height of the cell at columnIndex in the first grid, or
            // 0 when there is no grid or no such cell.
            FieldObject4 cto = this.getGrid(0).getCell(columnIndex);
            if (cto!=null)
            {
                detailFieldHeight = cto.getHeight();
            }
        }
        Assertions.check(getTemplate() != null);

        // the element is sized for a single letter
        int letterCount = 1;

        ReportDocument4 document = (ReportDocument4) getParentGrid().getContainer();
        CornerEllipse textRectangle = document.getTextMeasurer(1).measure(textObject.getTextFormat().getFont());

        final int columnSpacing = 10;

        // With letterCount 1, the width is the measured letter width alone, because the spacing
        // term is 0 × 10.
        textObject.setWidth( ( textRectangle.getWidth() * letterCount) + (( letterCount-1) * columnSpacing ) );
        // Example: a 12 by 18 text rectangle with a 15-high cell gives width 12 and height 18. A
        // 20-high cell gives height 20 instead.
        textObject.setHeight(
            (textRectangle.getHeight() <= detailFieldHeight)
            ? detailFieldHeight : textRectangle.getHeight() );
        // When the text is taller than the cell, the cell at columnIndex in every grid grows to
        // the text height, so all rows stay aligned.
        if (textRectangle.getHeight() > detailFieldHeight)
        {
            int gridCount = getGridCount();
            for (int r = 0; r < gridCount; r++)
            {
                CrossTabGrid2 grid = this.getGrid(r);
                Assertions.check(grid != null);
                grid.getCell(columnIndex).setHeight(textRectangle.getHeight());
            }
        }
    }


    //=========================================================================
    //
    //                 Add/remove/clear ALL elements at once
    //
    //=========================================================================


    void createElements(ReportContext context)
    {
        // Old elements are dropped from the list here without being released.
        this.elements.clear();

        // One text object per column of the grid, in order.
        CrossTabGrid grid = (CrossTabGrid) this.getParentGrid();
        Assertions.check(grid != null);
        CrossTab xto = (CrossTab) grid.getCrossTabObject();
        Assertions.check(xto != null);
        int frozenColumnCount = grid.getColumnCount();
        for (int i=0; i<frozenColumnCount; i++)
        {
            // Each element's text is the display name of the formula field behind the column's
            // summary field.
            FormulaField3 columnIndexField = ( (SummaryField2)grid.getSummaryField(i) ).getFormulaField();
            Assertions.check(columnIndexField != null);
            TextObject2 textObject = TextObject2.create(xto, columnIndexField.getDisplayName(),context);
            configure(textObject,i);
            this.elements.add(textObject);
        }
    }


    void setElements(List listCopy)
    {
        // The given list's objects are copied into this section's own list, and each is configured
        // with its position as the column index.
        this.elements.clear();
        int currentElementCount = listCopy.size();
        for (int i=0; i<currentElementCount; i++)
        {
            TextObject2 textObject = (TextObject2) listCopy.get(i);
            configure(textObject, i);
            this.elements.add(textObject);
        }
    }


    /**
     * Inserts a new element for the given column of the grid.
     * @param columnIndex the column the new element belongs to
     * @param context for optional properties
     */
    void insertElement(int columnIndex, ReportContext context)
    {
        CrossTabGrid grid = (CrossTabGrid) this.getParentGrid();
        Assertions.check(grid != null);
        CrossTab xto = (CrossTab) grid.getCrossTabObject();
        Assertions.check(xto != null);

        FormulaField3 columnIndexField = ( (SummaryField2)grid.getSummaryField(columnIndex) ).getFormulaField();
        Assertions.check(columnIndexField != null);
        TextObject2 textObject = TextObject2.create(xto, columnIndexField.getDisplayName(),context);

        ReportDocument4  rowDocument = (ReportDocument4) grid.getContainer();
        // The new element is registered with the grid's container document. It is not passed
        // through configure.
        CrossTab.register(rowDocument, textObject);

        // Take over the width of the existing elements
        if (elements.size()>0)
        {
            TextObject2 otherTextObject = (TextObject2) elements.get(0);
            textObject.setWidth(otherTextObject.getWidth());
        }

        // columnIndex must be between 0 and the current element count, or List.add throws
        // IndexOutOfBoundsException.
        elements.add(columnIndex, textObject);
    }


    void removeElement(int elementIndex)
    {
        Assertions.check(elementIndex < elements.size() );
        // A negative index fails in List.remove, since the assertion only checks the upper bound.
        ReportObject2 detached = (ReportObject2) elements.remove(elementIndex);

        detached.release();
    }


    void clearElements()
    {
        Iterator it = elements.iterator();
        while (it.hasNext())
        {
            // Each element is taken out of the list before it is released. If a release throws,
            // only the elements not yet reached stay in the list.
            ReportObject2 detached = (ReportObject2) it.next();
            it.remove();
            detached.release();
        }
    }


    public boolean hasElements()
    {
        int count = this.getElementCount();
        if (count==0)
        {
            return false;
        }
        return true;
    }


    public int getElementCount()
    {
        return elements.size();
    }


    public TextObject2 getElement(int index)
    {
        // An index past the end returns null instead of throwing. A negative index still throws
        // from List.get.
        if (index >= this.elements.size())
        {
            return null;
        }
        return (TextObject2) this.elements.get(index);
    }



    /**
     * Searches this section for the first object (if any) which uses the spacing object.
     * 
     * @param sa the spacing object
     * @return an object in this section that uses sa, or null if no such object can be found.
     */
    @Override
    final ReportObject2 findObjectUsing(AreaSpacing sa, String optionalGuid)
    {
        // The superclass objects are searched first, and an element is returned only if none of
        // them uses the spacing.
        ReportObject2 ancestorID = super.findObjectUsing(sa, optionalGuid);
        if (ancestorID != null)
        {
            return ancestorID;  // early return
        }

        for (int i=0; i<this.getElementCount(); i++)
        {
            TextObject2 cto = this.getElement(i);
            // The spacing is matched by identity (==), using the optional guid to find it in each
            // element's format properties.
            if (cto != null && cto.getFormatProperties().findSpacing(optionalGuid) == sa)
            {
                return cto;
            }
        }

        return null;
    }

    public int getElementOffset(int n)
    {
        TextObject2 cto = this.getElement(n);
        if (cto != null)
        {
            // Example: width 40, border 1 and padding 2 give 40 + 2 × (1 + 2) = 46. A missing
            // element gives 0.
            return cto.getWidth() + 2*(getHorizontalBorder() + getHorizontalPadding());
        }
        return 0;
    }


    public int getElementSize(int n)
    {
        TextObject2 cto = this.getElement(n);
        if (cto != null)
        {
            // Example: height 20 and vertical padding 3 give 26. A missing element gives 0.
            return cto.getHeight() + (2 * getVerticalPadding());
        }
        return 0;
    }


    public int getColumnSpacing()
    {
        if (this.getGridCount() == 0)
        {
            return 0;
        }

        CrossTabGrid2 grid = (CrossTabGrid2) grids.get(0);
        Assertions.check(grid != null);

        // The result is the number of columns in the first grid's layout, not a distance. It is 0
        // when there are no grids.
        return grid.getColumnLayout().getCount();
    }


    private CrossTabGroupOptions options()
    {
        Assertions.check(groupSettings != null);
        return (CrossTabGroupOptions)groupSettings;
    }


    /**
     * @param n display level
     * @return true if this level should be included
     */
    @Override
    public boolean isLevelIncluded(int n)
    {
        // Only the last level is excluded, and only when the parent grid has summaries. Example: 3
        // levels and 2 summaries exclude level 2, while 0 summaries include every level.
        return (n != this.parentGrid.getLevelCount()-1) || (parentGrid.getSummaryCount() == 0 );
    }




///////////  READ / WRITE SUPPORT  /////////////////////////////////////////
//
//

    @Override
    void write(BinaryWriter w, ReportDocument4 d) throws FormatException, SerializationException2
    {
        // The element count goes in the 206 record. readBody reads it back and readContents uses
        // it to read that many elements.
        w.writeHeader(206, 1792, 1);
        writeAttributes(w);
        int n = elements.size();
        w.writeInt(n);
        w.endRecord();  

        writeContents(w, d);
        
        w.writeHeader(207, 1792, 0);
        w.endRecord();
    }

    @Override
    protected void writeContents(BinaryWriter w,  ReportDocument4 d) throws FormatException, SerializationException2
    {
        // Superclass contents come before the elements, and readContents reads them in that same
        // order.
        super.writeContents(w, d);

        int n = elements.size();
        for (int i=0; i<n; i++)
        {
            TextObject2 textObject = (TextObject2) elements.get(i);
            textObject.write(w, d);
        }
    }



    //
    ///////////////  SAVE  ////////////////////////////////////////////////////
    //

    @Override
    public void save(DataWriter rWriter) throws FormatException, SerializationException2, SaveException
    {
        // Superclass data is written before the element count and elements.
        super.save(rWriter);

        // Save each text object together with its clauses and substitutions
        int elementCount = elements.size();
        rWriter.writeInt(elementCount);
        for(int i=0; i<elementCount; i++)
        {
            TextObject2 textObject = (TextObject2) elements.get(i);
            textObject.save(rWriter);

            textObject.getScriptClauses().save(rWriter);

            textObject.getSubstitutions().save(rWriter);
        }
    }





    /**
     * Reads a field list section from the stream.
     *
     * @param binaryReader stream reader
     */
    static FieldListSection read(BinaryReader binaryReader, AbstractGrid anchorGrid, AreaPair2.GroupAreaPair area)
    throws FormatException, SerializationException2
    {
        // Starts from the container-based constructor, so the group settings exist before readBody
        // fills in the rest.
        FieldListSection section = new FieldListSection( anchorGrid.getContainer() );
        Assertions.check(section != null);

        section.readBody(binaryReader, anchorGrid, area);
        return section;
    }


    
    void readBody (BinaryReader binaryReader, AbstractGrid anchorGrid, AreaPair2.GroupAreaPair area) throws FormatException, SerializationException2
    {
        // parentGrid must be set before readContents, which reads the cross tab through
        // getParentGrid.
        parentGrid = anchorGrid;
        Assertions.check(parentGrid != null);

        // tag 206.
        binaryReader.readHeader(206, 1792, 101);

        super.readAttributes(binaryReader);

        int highGoodIndex;
        // A 206 record without a trailing count reads as 0 elements.
        if (binaryReader.remaining() > 0)
        {
            highGoodIndex = binaryReader.readInt();
        }
        else
        {
            highGoodIndex = 0;
        }

        // the elements themselves are read by readContents
        this.announcedElementCount = highGoodIndex;
        binaryReader.endRecord();


        // The contents sit between the 206 and 207 records, as write emits them.
        readContents(binaryReader, area);
        binaryReader.readHeader(207, 1792, 101);
        binaryReader.endRecord();
    }




    /**
     * Loads the section and its elements.
     *
     * @param rdr stream reader
     */
    @Override
    void load(InputStreamReader2 rdr) throws FormatException
    {
        // Loaded elements are appended to the current list, which is not cleared first.
        super.load(rdr);

        int count = rdr.readInt();

        CrossTabObject2 xto = parentGrid.getCrossTabObject();
        AbstractSection section = xto.getSection();

        // Per element the stream holds the object, its loaded state, a location and a size, read
        // in that order.
        for (int i=0; i<count; i++)
        {
            TextObject2 textObject =
                (TextObject2) ReportObjectFactory.readObject( rdr, section );
           textObject.load(rdr, xto);

           // An element is marked registered only when the cross tab's object bag returns this
           // exact instance for its id.
           if (textObject.getId() != null && xto.getObjectBag().find(textObject.getId()) == textObject)
           {
               textObject.markRegistered();
           }

           textObject.setLocation(Point.read(rdr));

           textObject.setSize(CornerEllipse.read(rdr));

           this.elements.add(textObject);
        }
    }



///////////  READ / WRITE SUPPORT FOR SIMPLE LISTS OF OBJECTS   ///////////

    @Override
    protected void readContents(BinaryReader binaryReader, AreaPair2.GroupAreaPair area) throws FormatException, SerializationException2
    {
    	super.readContents(binaryReader, area);

        // Read the elements announced by readBody
        int n = this.announcedElementCount;
        // Resetting the count before reading means a second call reads no elements.
        this.announcedElementCount = 0;
        if (n>0)
        {
            AbstractGrid xtg = getParentGrid();
            Assertions.check(xtg != null);
            CrossTabObject2 xto = xtg.getCrossTabObject();
            Assertions.check(xto != null);
            ReportDocument4 doc = xto.getDocument();

            for (int i=0; i<n; i++)
            {
                // Each element is read with the cross tab's document and the cross tab as its
                // owner.
                TextObject2 textObject =
                    (TextObject2)  TextObject2.read(binaryReader, doc, (ReportObjectOwner) xto);

                this.elements.add(textObject);
            }
        }
    }




    @Override
    public void collectFields(Set set, DependencyFlags flags)
    {
        // The result includes the superclass fields plus the fields of every element.
        super.collectFields(set, flags);
        int elementsSize = getElementCount();
        for(int w=0; w<elementsSize; w++)
        {
            getElement(w).collectFields(set, flags);
        }
    }




}
