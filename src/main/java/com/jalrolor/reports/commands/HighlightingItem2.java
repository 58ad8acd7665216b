/*
 * Models one conditional highlighting rule: a range condition between a left and a right endpoint,
 * plus a line colour and a background colour that each carry auto and none flags, a text alignment
 * and an edge style. Subclasses fix the kind (plain, formula or colour) and supply copying,
 * evaluation and the body of the typed record. The state travels along three paths:
 * FormatAttributes objects through toRecord and applyRecord, a flat stream through write, readFrom
 * and readFields, and typed binary records through writeRecord and readHighlightingItem. The
 * binary path includes the version 8 layout, record type 191, where the auto and none flags are
 * packed into spare bits of the colour integers. The endpoints must be set, for example by
 * initEndpoints or a reader, before supportsType, applyRecord, write or writeRecord are used.
 */
package com.jalrolor.reports.commands;

import com.dranetor.reports.common.value.ColourValue;
import com.dranetor.reports.common.value.ValueType;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.DataWriter;
import com.jalrolor.reports.core.io.InputStreamReader2;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.io.UnsupportedVersionException;
import com.jalrolor.reports.core.FormatException;

/**
 * Represents a highlighting item: a range between two endpoints with its
 * colours and alignments.
 */
public abstract class HighlightingItem2
{
    /**
     * An int-coded item kind with one shared instance per known code; these codes are what
     * readFrom reads first, and what writeRecord maps to record types 340, 341 and 342.
     */
    public static final class ItemKind
    {
        public static final int NONE = 0;
        public static final int PLAIN = 1;
        public static final int COLOUR = 2;
        public static final int FORMULA = 3;

        public static final ItemKind NONE_INSTANCE = new ItemKind(NONE);
        public static final ItemKind PLAIN_INSTANCE = new ItemKind(PLAIN);
        public static final ItemKind COLOUR_INSTANCE = new ItemKind(COLOUR);
        public static final ItemKind FORMULA_INSTANCE = new ItemKind(FORMULA);
        
        /**
         * Known codes return their shared instance, so kinds can be compared through getCode. An
         * unknown code trips the assertion when assertions are on; otherwise it yields a new,
         * unshared instance, which readFrom then rejects through its default branch.
         */
        public static final ItemKind fromCode(int code) {
            switch (code) {
            case NONE:
                return NONE_INSTANCE;
            case PLAIN:
                return PLAIN_INSTANCE;
            case COLOUR:
                return COLOUR_INSTANCE;
            case FORMULA:
                return FORMULA_INSTANCE;
            default:
                assert false;
                return new ItemKind(code);
            }
        }
        
        private ItemKind(int code){
            this.code = code;
        }
        
        private final int code;
        
        public int getCode() {
            return code;
        }
    }
    
    
    /** the default color for this endpoint */
    private static final ColourValue defaultColour = ColourValue.white;
    
    /** the range styles between the left/right endpoint */ 
    protected HighlightRangeCondition style = HighlightRangeCondition.DEFAULT;
    
    /** the left endpoint */
    protected HighlightingItem leftEndpoint = null;
    
    /** the right endpoint **/
    protected HighlightingItem rightEndpoint = null;
    
    /** the text alignment */
    protected CellAlignment alignment = CellAlignment.DEFAULT;
    
    /** the colour of the image/line */
    protected ColourValue colour = null;
    
    /** the colour of the background */
    protected ColourValue colour2 = null;
    
    // bit flags used with colour/colour2 
    private static int flagBitOne = 0x2000000;
    /**
     * 0x2000000 is bit 25 and 0x4000000 is bit 26. The version 8 writer ORs them into a colour
     * reference to carry the auto and none flags, and the version 8 readers test them again.
     */
    private static int flagBitTwo = 0x4000000;
    
    // auto-colour bits
    private boolean colourAuto = true; // default
    /**
     * When colourAuto is true it takes precedence over colourNone in toRecord and in the version 8
     * writer; a new item starts as auto, with both colours null until something assigns them.
     */
    private boolean colourNone = false;
    private boolean colour2Auto = true; // default
    private boolean colour2None = false;    
    
    /** the vertical alignment */
    protected EdgeStyle edgeStyle = EdgeStyle.DEFAULT;
        
    /**
     * Colours and endpoints stay null here; write and writeRecord dereference them, so a reader,
     * applyRecord or initEndpoints has to fill them first.
     */
    public HighlightingItem2()
    {
    }
    
    /**
     * Assigns references rather than duplicating values, so the new item shares its style, colour
     * and endpoint objects with the original; the endpoints come through the getters, which in
     * this class return the fields.
     */
    HighlightingItem2(HighlightingItem2 original)
    {
        this.style = original.style;
        this.leftEndpoint = original.getLeftEndpoint();
        this.rightEndpoint = original.getRightEndpoint();
        this.alignment = original.alignment;
        this.colour = original.colour;
        this.colour2 = original.colour2;
        this.edgeStyle = original.edgeStyle;
        this.colourAuto = original.colourAuto;
        this.colourNone = original.colourNone;
        this.colour2Auto = original.colour2Auto;
        this.colour2None = original.colour2None;
    }
    
    /**
     * @return A copy of this highlighting item.
     */
    abstract HighlightingItem2 copy();
    
    /**
     * Determines whether this <i>HighlightingItem2</i> is equal to another
     * object.
     * <p>
     * Two <i>HighlightingItem2</i> objects are equal when their range style,
     * endpoints, alignment, colours and colour flags are equal.
     * 
     * @param another another object, to compare with this one
     * @return <i>true</i> if <i>another</i> is an equal
     *      <i>HighlightingItem2</i>
     */
    public boolean equals(Object another)
    {
        // Compares each reference field as null-or-equal, then the four flags. The concrete
        // subclass and edgeStyle are not compared, so items of different kinds with the same
        // fields are equal.
        if (another != null && another instanceof HighlightingItem2) {
            if (this == another) {
                return true;
            }
            HighlightingItem2 other = (HighlightingItem2) another;
            return     (this.style == other.style 
                    || (this.style != null && this.style.equals(other.style)))
                && (this.leftEndpoint == other.leftEndpoint
                    || (this.leftEndpoint != null && this.leftEndpoint.equals(other.leftEndpoint)))
                && (this.rightEndpoint == other.rightEndpoint
                    || (this.rightEndpoint != null && this.rightEndpoint.equals(other.rightEndpoint)))
                && (this.alignment == other.alignment
                    || (this.alignment != null && this.alignment.equals(other.alignment)))
                && (this.colour == other.colour
                    || (this.colour != null && this.colour.equals(other.colour)))
                && (this.colour2 == other.colour2
                    || (this.colour2 != null && this.colour2.equals(other.colour2)))
                &&  this.colourAuto == other.colourAuto
                        && this.colourNone == other.colourNone
                        && this.colour2Auto == other.colour2Auto
                        && this.colour2None == other.colour2None;
        }
        return false;
    }
    
    /**
     * Folds the same fields that equals compares with the 17/37 scheme, so equal items hash
     * equally. Each flag adds 0 when true and 1 when false, which keeps edgeStyle out, as in
     * equals.
     */
    public int hashCode()
    {
        int result = 17;
        result = 37 * result + (style == null ? 0 : style.hashCode());
        result = 37 * result + (leftEndpoint == null ? 0 : leftEndpoint.hashCode());
        result = 37 * result + (rightEndpoint == null ? 0 : rightEndpoint.hashCode());
        result = 37 * result + (alignment == null ? 0 : alignment.hashCode());
        result = 37 * result + (colour == null ? 0 : colour.hashCode());
        result = 37 * result + (colour2 == null ? 0 : colour2.hashCode());
        result = 37 * result + (colourAuto ? 0 : 1);
        result = 37 * result + (colourNone ? 0 : 1);
        result = 37 * result + (colour2Auto ? 0 : 1);
        result = 37 * result + (colour2None ? 0 : 1);
        return result;
    }
    
    public abstract ItemKind getKind();

    /**
     * Builds a FormatAttributes from the current state. The left endpoint's value goes to setValue
     * and the right one's to setDefaultValue, and a null endpoint leaves its slot untouched.
     */
    public FormatAttributes toRecord()
    {
        FormatAttributes fa = new FormatAttributes();
        fa.setItemKind(this.getKind());
        
        fa.setBorderStyle(this.style);
        if (leftEndpoint != null)
            fa.setValue(leftEndpoint.getValue());
        if (rightEndpoint != null)
            fa.setDefaultValue(rightEndpoint.getValue());
        // Auto is tested before none, so an item with both flags set reports DEFAULT; only when
        // neither flag is set is the colour itself copied.
        if (this.colourAuto)
            fa.setBorderKind(FormatAttributes.Kind.DEFAULT);
        else if (this.colourNone)
            fa.setBorderKind(FormatAttributes.Kind.INHERIT);
        else
        {
            fa.setBorderKind(FormatAttributes.Kind.CUSTOM);
            // In the CUSTOM case the colour must be non-null, since getColor is called on it
            // directly; the same holds for colour2 below.
            fa.setBorderColor(this.colour.getColor());
        }
        if (this.colour2Auto)
            fa.setFillKind(FormatAttributes.Kind.DEFAULT);
        else if (this.colour2None)
            fa.setFillKind(FormatAttributes.Kind.INHERIT);
        else
        {
            fa.setFillKind(FormatAttributes.Kind.CUSTOM);
            fa.setFillColor(this.colour2.getColor());
        }
        fa.setVerticalAlignment(edgeStyle);
        fa.setAlignment(this.alignment);
        return fa;
    }
    
    /**
     * Overwrites only the parts of this item that fa provides, so a field that is null in fa keeps
     * its current value. A null fa throws IllegalArgumentException.
     */
    void applyRecord(FormatAttributes fa, FieldObject4 ownedBy, ReadContext rc)
    {
        if (fa == null) {
            throw new IllegalArgumentException();
        }
        if (fa.getBorderStyle() != null)
            this.style = fa.getBorderStyle();
        if (fa.getBorderKind() != null)
        {
            // Kind codes other than 0, 1 and 2 match no case and leave the colour and both flags
            // unchanged.
            switch (fa.getBorderKind().getCode())
            {
                // Border code 0 means auto and code 1 means none, both with the default colour.
                case 0:
                    this.colourAuto = true;
                    this.colourNone = false;
                    this.colour = defaultColour;
                    break;
                case 1:
                    this.colourAuto = false;
                    this.colourNone = true;
                    this.colour = defaultColour;
                    break;
                case 2:
                    // custom colour
                    this.colourAuto = false;
                    this.colourNone = false;
                    if (fa.getBorderColor() != null)
                    {
                        this.colour = ColourValue.fromColor(fa.getBorderColor());
                    }
                    else
                    {
                        // A CUSTOM border with no colour fails the assertion when assertions are
                        // on; otherwise it falls back to white, so the colour is never left null.
                        assert false : "did not specify colour";
                        this.colour = defaultColour;
                    }
                    assert this.colour != null;
                    break;
            }
        }
        if (fa.getFillKind() != null)
        {
            // Same three-way mapping as the border, applied to the background colour and its
            // flags.
            switch (fa.getFillKind().getCode())
            {
                case 0:
                    // automatic colour
                    this.colour2Auto = true;
                    this.colour2None = false;
                    this.colour2 = defaultColour;
                    break;
                case 1:
                    // no colour
                    this.colour2Auto = false;
                    this.colour2None = true;
                    this.colour2 = defaultColour;
                    break;
                case 2:
                    // custom colour
                    this.colour2Auto = false;
                    this.colour2None = false;
                    if (fa.getFillColor() != null)
                    {
                        this.colour2 = ColourValue.fromColor(fa.getFillColor());
                    }
                    else
                    {
                        assert false : "did not specify colour";
                        this.colour2 = defaultColour;
                    }
                    assert this.colour2 != null;
                    break;
            }
        }
        if (fa.getAlignment() != null)
            this.alignment = fa.getAlignment();
        if (fa.getVerticalAlignment() != null)
            this.edgeStyle = fa.getVerticalAlignment();
        // This method never assigns the endpoints, so the assertion holds only if they were set
        // beforehand, for example by initEndpoints.
        assert
            this.style != null && 
            this.leftEndpoint != null &&
            this.rightEndpoint != null &&
            this.alignment != null &&
            this.colour != null &&
            this.colour2 != null;
    }
    
    
    /**
     * Checks whether both endpoints of this <i>HighlightingItem2</i>
     * support the given value type.
     * 
     * @param kind a value type
     * @return <b>true</b> if both endpoints support the given
     *     {@link ValueType}
     */
    boolean supportsType(ValueType kind)
    {
        // Both endpoints must be non-null, or the call throws NullPointerException; initEndpoints
        // checks for null before it calls here.
        return leftEndpoint.hasValueType(kind) && rightEndpoint.hasValueType(kind);
    }
    
    /**
     * Initializes the left/right endpoints to values acceptable
     * for the given value type.
     * 
     * @param kind a {@link ValueType} for this endpoint
     */
    void initEndpoints(ValueType kind)
    {
        // If either endpoint is missing, or either one rejects the type, both are replaced with
        // fresh defaults for the type. Otherwise each endpoint is coerced to the type, which keeps
        // its value where coerce allows.
        if (this.leftEndpoint == null || this.rightEndpoint == null || !this.supportsType(kind))
        {
            this.leftEndpoint = HighlightingItem.forType(kind);
            this.rightEndpoint = HighlightingItem.forType(kind);
        }
        else
        {
            this.leftEndpoint = HighlightingItem.coerce(kind, this.leftEndpoint);
            this.rightEndpoint = HighlightingItem.coerce(kind, this.rightEndpoint);
        }
    }

    /**
     * Field order: background colour reference, its auto and none flags, alignment, line colour
     * reference, its flags, edge style, left endpoint, range style, right endpoint. readFields
     * reads exactly this order, so the two must change together. No kind code is written here.
     */
    public void write(DataWriter dw, FieldObject4 ownedBy) throws FormatException, SerializationException2
    {
        dw.writeInt(this.colour2.getColorRef());
        dw.writeBoolean(this.colour2Auto);
        dw.writeBoolean(this.colour2None);
        dw.writeCode(this.alignment.getCode());
        dw.writeInt(this.colour.getColorRef());
        dw.writeBoolean(this.colourAuto);
        dw.writeBoolean(this.colourNone);
        dw.writeCode(this.edgeStyle.getCode());
         
        this.leftEndpoint.write(dw);
        dw.writeCode(style.getValue());
        this.rightEndpoint.write(dw);
    }
    
    /**
     * Reads a kind code, builds the matching subclass (COLOUR gives ColourItem, FORMULA gives
     * NumericItem, PLAIN gives CurrentFieldValueField), then fills it through readFields. NONE or
     * an unknown code throws IndexOutOfBoundsException once assertions are off.
     */
    public static HighlightingItem2 readFrom(InputStreamReader2 isr, FieldObject4 ownedBy) throws SerializationException2, FormatException
    {
        ItemKind kind = ItemKind.fromCode(isr.readCode());
        HighlightingItem2 item = null;
        switch (kind.getCode())
        {
            case ItemKind.COLOUR:   item = new ColourItem(); break;
            case ItemKind.FORMULA:  item = new NumericItem(); break;
            case ItemKind.PLAIN:    item = new CurrentFieldValueField(); break;
            default:
                assert false;
                throw new IndexOutOfBoundsException();
        }
        item.readFields(isr, ownedBy);
        return item;
    }
    
    public void readFields(InputStreamReader2 isr, FieldObject4 ownedBy) throws SerializationException2, FormatException
    {
        // The flags are stored as separate booleans in this stream, so, unlike in the version 8
        // record, the colour integer is used whole.
        this.colour2 = ColourValue.fromColorRef(isr.readInt());
        this.colour2Auto = isr.readBoolean();
        this.colour2None = isr.readBoolean();
        
        this.alignment = CellAlignment.fromCode(isr.readCode());
        this.colour = ColourValue.fromColorRef(isr.readInt());
        this.colourAuto = isr.readBoolean();
        this.colourNone = isr.readBoolean();
        this.edgeStyle = EdgeStyle.fromCode(isr.readCode());
    
        this.leftEndpoint = HighlightingItem.readFrom(isr);
        this.style = HighlightRangeCondition.fromCode(isr.readCode());
        this.rightEndpoint = HighlightingItem.readFrom(isr);
    }
    
    
    abstract void writeVariant(BinaryWriter bw, CrossTabCollection cc) throws FormatException, SerializationException2;
    
    /**
     * Scans forward through records, skipping unrelated ones, until a highlighting record appears,
     * then picks the subclass from its record type. Type 191 is the version 8 layout and is read
     * through readNumericEndpoints; types 340, 341 and 342 defer to the subclass's readBody.
     */
    static HighlightingItem2 readHighlightingItem(BinaryReader br, CrossTabCollection cc, FieldObject4 ownedBy) throws FormatException, SerializationException2
    {
        boolean containsFormula = false;
        boolean found = false;
        com.jalrolor.reports.core.io.BlockHeader rootBlockHeader = new com.jalrolor.reports.core.io.BlockHeader();
        com.jalrolor.reports.core.io.RecordInfo header = null;
        while(!found)
        {
            // The header is re-read into the same rootBlockHeader each time, so the version
            // checked afterwards belongs to the record that was found.
            header = br.readRecordHeader(rootBlockHeader);
            switch (header.type)
            {
                case 191: 
                case 340:
                case 341:
                case 342:
                    found = true; 
                    break;
                case 101:
                    // Record type 101 stops the scan with a FormatException instead of being
                    // skipped.
                    throw new FormatException(ResourceMessages.getInstance(),"ErrorLoadingHighlightingItem");
                default:
                    // skip block and look for the highlightingItem record
                    br.endRecord();
                    break;
            }
        }

        // reject records of a newer version
        if (rootBlockHeader.majorVersion > 1792)
        {
           // Only a major version above 1792 is rejected; writeRecord stamps 1792, so the records
           // this class writes pass.
           throw new UnsupportedVersionException(ResourceMessages.getInstance(),"ErrorLoadingHighlightingItem");
        }

        // Load type of range highlighter from record type 
        HighlightingItem2 hi = null;
        switch (header.type)
        {
            case 191:
                // Type 191 builds a plain-kind item whose endpoints are numbers parsed from
                // strings, matching writeRecord called with containsFormula true.
                containsFormula = true;
                hi = new CurrentFieldValueField();
                break;

            case 340:
                hi = new CurrentFieldValueField();
                break;

            case 341:
                hi = new NumericItem();
                break;

            case 342:
                hi = new ColourItem();
                break;

            default:
                assert false : "Error Loading HighlightingItem";
                throw new FormatException(ResourceMessages.getInstance(),"ErrorLoadingHighlightingItem");
        }                            	        
        
        // Read the data 
        if (containsFormula)
        {
           // Needs a non-null ownedBy with a field object, because the field's value type decides
           // which endpoint classes are built.
           hi.readNumericEndpoints (br, ownedBy.getFieldObject().getValueType());
        }
        else
        {
            hi.readBody(br, cc);
        }
        
        return hi;
    }

    /**
     * Reads the body of a version 8 formula record: range style, two endpoint strings, alignment,
     * both packed colours and edge style, then closes the record. Parse failures are reported as
     * FormatException after being logged.
     */
    private void readNumericEndpoints (BinaryReader br, ValueType valType) throws SerializationException2, FormatException
    {
    	/*
    	 * Read range type
    	 */
        this.style = HighlightRangeCondition.fromCode(br.readCode());	

        // Read left endpoint
        String strLeft = br.readString();
        // Read right endpoint
        String strRight = br.readString();

		try 
		{
			// A string that is not a number throws NumberFormatException here; the catch below
			// turns it into a FormatException.
			double left = (new Double (strLeft)).doubleValue();
			double right = (new Double (strRight)).doubleValue();	        
			
	        // Scale data from percent
	        left = left * 100.0;
	        // Example: stored strings "0.25" and "0.75" become endpoint values 25.0 and 75.0.
	        right = right * 100.0;
	        
	        // A value type that is neither currency nor a number builds no endpoints; on a new
	        // item they stay null, and the finally block then throws.
	        if (valType == ValueType.currency)
	        {
	        	leftEndpoint = new CurrencyItem (left);
	        	rightEndpoint = new CurrencyItem (right);
	        }
	        else if (valType.isNumber())
	        {
	        	// Number types other than ValueType.number get localised endpoints.
	        	boolean bLocalise = valType != ValueType.number;
	        	
	        	leftEndpoint = new NumberItem (left, bLocalise);
	        	rightEndpoint = new NumberItem (right, bLocalise);
	        }
	        
			// Read alignment
			this.alignment = CellAlignment.fromCode(br.readCode());
			
			// The colour of the image/line
			int intColour = br.readInt();
			
			this.colour = ColourValue.fromColorRef(intColour);
			// Both flags are tested independently, so a value with both bits set yields auto and
			// none together, and toRecord then reports auto.
			this.colourAuto = ((flagBitOne & intColour) != 0);
			this.colourNone = ((flagBitTwo & intColour) != 0);		
			
			// The colour of the background		
			int intColour2 = br.readInt();
			
			this.colour2 = ColourValue.fromColorRef(intColour2);
			this.colour2Auto = ((flagBitOne & intColour2) != 0);
			this.colour2None = ((flagBitTwo & intColour2) != 0);
			
			// Read vertical alignment
			this.edgeStyle = EdgeStyle.fromCode(br.readCode());
						
			// Reached only on success; when parsing fails, the record is not ended here.
			br.endRecord();
		} 
		catch (NumberFormatException e)
		{
			ExceptionLogger.log(e);
			throw new FormatException (ResourceMessages.getInstance(),"ErrorLoadingHighlightingItem");
		}		
		finally
		{
			// Runs after a successful read as well as after a failure, so any path that leaves an
			// endpoint null ends in a FormatException.
			if (leftEndpoint == null || rightEndpoint == null)
			{
				throw new FormatException (ResourceMessages.getInstance(),"ErrorLoadingHighlightingItem");				
			}
		}				
    }
    
    abstract void readBody(BinaryReader br, CrossTabCollection cc) throws FormatException, SerializationException2;
    
    /**
     * @return the {@link HighlightRangeCondition} between the left and right endpoints of this item
     */
    public HighlightRangeCondition getStyle()
    {
        return style;
    }

    /**
     * @return the left endpoint of the highlighting range
     */
    public HighlightingItem getLeftEndpoint()
    {
        return leftEndpoint;
    }

    /**
     * @return the right endpoint of the highlighting range
     */
    public HighlightingItem getRightEndpoint()
    {
        return rightEndpoint;
    }

    /**
     * @return the cell alignment to use if this highlighting range is matched
     */
    public CellAlignment getAlignment()
    {
        return alignment;
    }

    /**
     * @return the colour of the image/line matched on this highlighting item
     */
    public ColourValue getColour()
    {
        return colour;
    }

    /**
     * @return <b>true</b> if the colour should be set automatically (ignore the colour setting)
     */
    public boolean isColourAuto()
    {
        return this.colourAuto;
    }
    
    /**
     * @return <b>true</b> if the colour is explictly set to none
     */
    public boolean isColourNone()
    {
        return this.colourNone;
    }
    
    /**
     * @return the background colour assigned to this item
     */
    public ColourValue getColour2()
    {
        return colour2;
    }

    /**
     * @return <b>true</b> if the background colour is set automatically
     */
    public boolean isColour2Auto()
    {
        return this.colour2Auto;
    }
    
    /**
     * @return <b>true</b> if the background colour is explictly set to clear
     */
    public boolean isColour2None()
    {
        return this.colour2None;
    }
    
    /**
     * @return the vertical alignment attribute for this highlighting item
     */
    public EdgeStyle getEdgeStyle()
    {
        return edgeStyle;
    }

    /**
     * Evaluates this item against the given data.
     * 
     * @return the {@link ResultKind} of the evaluation
     */
    abstract ResultKind evaluate(Object orderGroup, com.jalrolor.reports.core.EvaluationHandler handler, FormulaField3 contextFacade);
    
    /**
     * An int-coded evaluation result from -1 to 2 with one shared instance per known value,
     * returned by evaluate.
     */
    public static final class ResultKind
    {
        public static final int UNSET = -1;
        public static final int ZERO = 0;
        public static final int ONE = 1;
        public static final int TWO = 2;
        
        public static final ResultKind UNSET_INSTANCE = new ResultKind(UNSET);
        public static final ResultKind ZERO_INSTANCE = new ResultKind(ZERO);
        public static final ResultKind ONE_INSTANCE = new ResultKind(ONE);
        public static final ResultKind TWO_INSTANCE = new ResultKind(TWO);
        
        /**
         * Works like ItemKind.fromCode: known values return shared instances, and an unknown value
         * asserts, or with assertions off returns a new instance.
         */
        public static final ResultKind fromValue(int value) {
            switch (value) {
            case UNSET:
                return UNSET_INSTANCE;
            case ZERO:
                return ZERO_INSTANCE;
            case ONE:
                return ONE_INSTANCE;
            case TWO:
                return TWO_INSTANCE;
            default:
                assert false;
                return new ResultKind(value);
            }
        }
        
        private ResultKind(int code){
            this.value = code;
        }
        
        private int value = UNSET;
        
        public int getValue() {
            return this.value;
        }
    }
    
    /**
     * Determines whether this <i>HighlightingItem</i> represents a value.
     * 
     * @return <b>true</b> if this item represents a value
     */
    public boolean isVariable()
    {
        return false;
    }

    /**
     * Whether the item is of the kind that the version 8 format already held: a plain range of
     * the field's value (the colour and formula kinds came later).
     */
    public boolean isLegacy()
    {
        return getKind().getCode() == ItemKind.PLAIN;
    }
    
    
    /**
     * Writes the item in the current record format, as readHighlightingItem reads it back: one
     * record a kind (340 a plain range of the field's value, 341 a formula item, 342 a colour
     * item) holding the body the kind writes.
     */
    void writeRecord(BinaryWriter bw, CrossTabCollection cc) throws FormatException, SerializationException2
    {
        int recordType;
        switch (getKind().getCode())
        {
            // NONE and unknown kinds have no record type and throw IndexOutOfBoundsException
            // before anything is written.
            case ItemKind.PLAIN:   recordType = 340; break;
            case ItemKind.FORMULA: recordType = 341; break;
            case ItemKind.COLOUR:  recordType = 342; break;
            default:
                throw new IndexOutOfBoundsException();
        }
        // The version 1792 given here is the highest that readHighlightingItem accepts.
        bw.startRecord(recordType, 1792, 4);
        writeVariant(bw, cc);
        bw.endRecord();
    }

    // The following read and write the version 8 record format
    
    void writeRecord(BinaryWriter bw, boolean containsFormula) throws FormatException, SerializationException2
    {
        // Type 191 is the one record type that readHighlightingItem reads as version 8; the caller
        // decides whether the endpoints go in as strings or as headers.
        bw.startRecord(191, 1792, 4);
        bw.writeCode(this.style.getValue());
        
        if (containsFormula)
        {
            // Formula endpoints are written as display strings, which readNumericEndpoints parses
            // back as doubles and multiplies by 100.
            assert leftEndpoint.canBeSavedAsVersion8() : "Failed Assert: leftEndpoint.canBeSavedAsVersion8 ()";
            bw.writeString(leftEndpoint.toDisplayString());
            assert rightEndpoint.canBeSavedAsVersion8() : "Failed Assert: rightEndpoint.canBeSavedAsVersion8 ()";
            bw.writeString(rightEndpoint.toDisplayString());            
        }

        bw.writeCode(this.alignment.getCode());
        
        // Example: a colour reference of 0x0000FF with auto set is written as 0x20000FF. Auto is
        // checked first, so the writer never sets both bits.
        int colour = this.colour.getColorRef();
        if (this.colourAuto)
            colour |= flagBitOne;
        else if (this.colourNone)
            colour |= flagBitTwo;
        
        bw.writeInt(colour);
        
        int colour2 = this.colour2.getColorRef();
        if (this.colour2Auto)
            colour2 |= flagBitOne;
        else if (this.colour2None)
            colour2 |= flagBitTwo;
        
        bw.writeInt(colour2);
        
        bw.writeCode(this.edgeStyle.getCode());

        if (!containsFormula)
        {
            // Without formula endpoints, the endpoint headers follow the edge style, the same
            // field order that readRecord reads back.
            leftEndpoint.writeHeader(bw);
            rightEndpoint.writeHeader(bw);
        }
        
        bw.endRecord();
    }
    
    void readRecord(BinaryReader in) throws FormatException, SerializationException2
    {
        // Reads the non-formula version 8 layout in writeRecord's order: style, alignment, both
        // packed colours, edge style, then the two endpoints.
        in.expectRecord(191, 1792, 101);
        this.style = HighlightRangeCondition.fromCode(in.readCode());
        this.alignment = CellAlignment.fromCode(in.readCode());
        
        int colour = in.readInt();
        this.colour = ColourValue.fromColorRef(colour);
        this.colourAuto = ((flagBitOne & colour) != 0);
        this.colourNone = ((flagBitTwo & colour) != 0);
        
        int colour2 = in.readInt();
        this.colour2 = ColourValue.fromColorRef(colour2);
        this.colour2Auto = ((flagBitOne & colour2) != 0);
        this.colour2None = ((flagBitTwo & colour2) != 0);
        
        this.edgeStyle = EdgeStyle.fromCode(in.readCode());
        leftEndpoint = HighlightingItem.readHighlightingItem(in);
        rightEndpoint = HighlightingItem.readHighlightingItem(in);
        in.endRecord();
    }

    public abstract String getName();
}
