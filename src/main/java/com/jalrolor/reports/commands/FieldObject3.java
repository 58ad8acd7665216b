package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.archive.ArchiveReader;
import com.jalrolor.reports.common.archive.ArchiveWriter;
import com.jalrolor.reports.common.archive.SerializationException2;
import com.jalrolor.reports.common.debug.Assertions;

/**
 * A {@link FieldObject3} is a {@link ContainerSection} whose holder is a
 * {@link SubreportHolder}, giving access to:
 * <p>
 * (1) a {@link SubreportBinding} field format,
 * <p>
 * (2) a {@link LevelObject} text format, and
 * <p>
 * (3) a {@link ReportFormatter} border format.
 */
public class FieldObject3 extends ContainerSection
{
    /**
     * Used by read. The holder is created here because readBody fills only the field part and the
     * links.
     */
    private FieldObject3()
    {
        holder = new SubreportHolder();
    }

	FieldObject3(ReportObjectInfo object, short type)
    {
        super(object, type);
        holder = new SubreportHolder();
    }
    

	/**
     * Allocate from a reserved field.
     *
     * @param fobj
     *            a {@link ReservedField} whose settings are copied
     *
     * @exception NullPointerException
     *                if the reserved field is <code>null</code>.
     */
    FieldObject3(ReservedField fobj)
    {
        // The explicit check makes a null argument fail before any field is copied.
        if(null==fobj)
            throw new NullPointerException();
        
        // Taken over from the reserved field. getSubreportHolder later casts it, so it must be a
        // SubreportHolder.
        this.holder = fobj.getHolder();
        int cnt = fobj.getEntryCount();
        for (int i=0; i<cnt; i++)
            this.entries.add(fobj.getEntry(i));
        this.setStyle(fobj.getStyle());
        this.setBorder(fobj.getBorder());
        this.invalidate();
        this.name = fobj.getName();
        this.kind = fobj.getKind();
        this.left = fobj.getLeft();
        this.top = fobj.getTop();
        this.width = fobj.getWidth();
        this.height = fobj.getHeight();
        this.visible = fobj.getVisible();
        this.area=fobj.getArea();
        this.hyperlink=fobj.getHyperlink();
        this.toolTip=fobj.getToolTip();
        this.conditionalFormulas = fobj.getConditionalFormulas();
        
        // Runs after every field has been copied, following the invalidate call made earlier.
        validate();
        
    }

    /**
     * Returns the holder cast to a {@link SubreportHolder}.
     */
    private SubreportHolder getSubreportHolder()
    {
    	// Every accessor below goes through this cast; a holder of another type throws
    	// ClassCastException.
    	Assertions.check(holder!=null);
    	return (SubreportHolder)holder;    
    }

	/**
     * Return the contained {@link SubreportBinding}
     * @return a field formatting binding
     */
    SubreportBinding getFieldFormat()
    {
        SubreportHolder sh =  getSubreportHolder();
        return sh.getBinding();
    }
    


    void setFieldFormat(SubreportBinding pair)
    {
        SubreportHolder sh =  getSubreportHolder();
    	sh.setBinding(pair);
        
    }

    /**
     * Return the contained {@link LevelObject} text format.
     *
     * @return a text format
     */
    public LevelObject getTextFormat()
    {
    	SubreportHolder sh =  getSubreportHolder();
        
        return sh.getLinkedObjectCopy();
    }
    
    void setTextFormat(LevelObject fo)
    {

        SubreportHolder sh =  getSubreportHolder();
    	sh.setLinkedObject(fo);
    }
    

    /**
     * Return the contained {@link ReportFormatter} border pairing.
     *
     * @return a border pairing.
     */
    ReportFormatter getBorderFormat()
    {
        SubreportHolder sh =  getSubreportHolder();
        return sh.getPairing();
    }
    
    void setBorderFormat(ReportFormatter b)
    {
        
        SubreportHolder sh = getSubreportHolder();
        sh.setPairing(b);
    }
    

    /**
         * Return true if the text format of the next field of the area has
         * the same section as the text format of this field.
         *
         * @param level
         *            the index of this field; must be less than the field count.
         * @return  false if there is no next field.
         */
        @Override
        public boolean isSameGroupAsNext(int level )
        {
            // level must be below the field count. Example: with 3 fields, level 2 has no next
            // field and returns false.
            Assertions.check(level < this.area.getFieldCount());
            int nextLevel = level + 1;
            if (nextLevel >= this.area.getFieldCount())
            {
                return false;
            }
            // The next field must also be a FieldObject3 because of this cast.
            FieldObject3 rightField =
                (FieldObject3) this.area.getField(nextLevel);

            // Sections are compared by identity, not by equals.
            return ((( this.getTextFormat().getSection()) == (rightField.getTextFormat().getSection())));
        }
    
    static FieldObject3 read(com.jalrolor.reports.core.io.BinaryReader reader,
                                         CrossTabBase cgArea,
                                         AreaPair2.GroupAreaPair groupPair)
                    throws SerializationException2, FormatException
    {
        FieldObject3 field = new FieldObject3();
        field.readBody(reader, cgArea, groupPair);
        return field;

    }

    private void readBody(com.jalrolor.reports.core.io.BinaryReader reader,
                          CrossTabBase cgArea,
                          AreaPair2.GroupAreaPair groupPair)
                   throws SerializationException2, FormatException
    {
    	this.area = cgArea;
        Assertions.check(this.area != null);
        
        // Record 208 holds only the field part. The links follow outside it, then an empty record
        // 209. write emits the same sequence, and both methods must change together.
        reader.startRecord(208, 1792, 101);
                
        // read the field part
        super.readFieldPart(reader);        
        
        // done reading
        reader.endRecord();
        
        // read text format, border refs
        super.readLinks(reader, groupPair);
        
        reader.startRecord(209, 1792, 101);
        //done reading
        reader.endRecord();

    }

    /**
     * Writes the field part and the links.
     * @throws SerializationException2 
     */
    @Override
    void write(ArchiveWriter writer, ReportDocument4 nodesProvider)
               throws SerializationException2, FormatException
    {
        // This mirrors readBody: the field part inside record 208, the links after it, then an
        // empty record 209.
        writer.startRecord(208, 1792, 1);                       
            
        // write field part
        super.write(writer, nodesProvider);
            
        // done writing
        writer.endRecord();
        
        // write links
        super.writeLinks(writer, nodesProvider);
            
        writer.startRecord(209, 1792, 0);
        writer.endRecord();
    }


};
