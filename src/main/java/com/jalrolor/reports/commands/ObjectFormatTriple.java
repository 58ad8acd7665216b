package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

import java.util.Set;

/**
 * Holds up to three formula streams that belong to one cross tab.
 * Each stream is optional.
 */
public class ObjectFormatTriple
{
    private ReportFormulaField firstStream;
    private ReportFormulaField secondStream;
    private ReportFormulaField thirdStream;

    /**
     * @param f - the first stream
     * @param bottomStream - the second stream
     * @param topStream - the third stream
     * @return A triple with three streams
     */
    public static ObjectFormatTriple of(ReportFormulaField f,
                                        ReportFormulaField bottomStream,
                                        ReportFormulaField topStream)
    {
        // Any argument may be null for an absent stream. f becomes first, bottomStream second and
        // topStream third.
        return new ObjectFormatTriple(f, bottomStream, topStream);
    }
    
    public static ObjectFormatTriple empty() 
    {
        return new ObjectFormatTriple();
    }
    

    /**
     * Create an empty container, to be filled from a stream.
     */
    private ObjectFormatTriple()
    {
        firstStream = null;
        secondStream = null;
        thirdStream = null;
    }

    private ObjectFormatTriple(ReportFormulaField f, ReportFormulaField s, ReportFormulaField t)
    {
    	firstStream = f;
    	secondStream = s;
    	thirdStream = t;
    }

    
    /**
	 * Reads a triple from a stream.
	 * 
	 * @param binaryReader
	 *            the records are read from this reader
	 * @param reportPart
	 *            the report part to which the formulas belong
	 * @param section
	 *            the section to which the formulas belong
	 * @return A new triple. Never returns null.
	 */
    public static ObjectFormatTriple read(BinaryReader binaryReader,
                                          ReportDocument4 reportPart, 
                                          Section2 section) 
	throws FormatException, 
	SerializationException2
    {
        // Starts empty so readFields sets only the streams whose flags are true. Absent streams
        // stay null.
        ObjectFormatTriple tripleField = new ObjectFormatTriple();
        tripleField.readFields(binaryReader, reportPart, section);
        return tripleField;
    }

    void readFields(BinaryReader binaryReader,
                             ReportDocument4 reportPart, 
                             Section2 section)
        throws FormatException, SerializationException2
    {
        boolean hasTopStream = false;
        boolean hasBottomStream = false;
        boolean hasMiddleStream = false;
        // Record 402 holds three flags in the order first, second, third. The present streams
        // follow in that same order, and an empty 403 record closes the triple.
        binaryReader.readRecordHeader(402, 1792, 103);
        hasTopStream = binaryReader.readBoolean();
        hasBottomStream = binaryReader.readBoolean();
        hasMiddleStream = binaryReader.readBoolean();
        binaryReader.endRecord();
        if (hasTopStream)
        {
            this.firstStream = ReportFormulaField.read(binaryReader, reportPart, section);
        }
        if (hasBottomStream)
        {
            this.secondStream = ReportFormulaField.read(binaryReader, reportPart, section);
        }
        if (hasMiddleStream)
        {
            this.thirdStream = ReportFormulaField.read(binaryReader, reportPart, section);
        }
        binaryReader.readRecordHeader(403, 1792, 103);
        binaryReader.endRecord();        
    }

    public void write(BinaryWriter binaryWriter,
                         ReportDocument4 reportPart) throws FormatException, SerializationException2
    {
        // Flags and streams must keep the order readFields expects. With only the third stream
        // set, this writes false, false, true and then only that stream.
        binaryWriter.writeRecordHeader(402, 1792, 1);
        // encode three bits
        binaryWriter.writeBoolean(hasFirst());
        binaryWriter.writeBoolean(hasSecond());
        binaryWriter.writeBoolean(hasThird());
        binaryWriter.endRecord();

        this.writeStreams(binaryWriter, reportPart);

        binaryWriter.writeRecordHeader(403, 1792, 1);
        binaryWriter.endRecord();
    }

    void writeStreams(BinaryWriter binaryWriter, ReportDocument4 reportPart) 
            throws SerializationException2, FormatException
    {
        // Writes only the present streams. The flags in record 402 tell the reader which streams
        // to expect, so the two must agree.
        if (this.hasFirst()) //let the streams serialize themselves
        {
            this.firstStream.write(binaryWriter, reportPart);
        }
        if (this.hasSecond())
        {
            this.secondStream.write(binaryWriter, reportPart);
        }
        if (this.hasThird()) 
        {
            this.thirdStream.write(binaryWriter, reportPart);
        }
    }

    public boolean hasFirst() 
    {
        return (firstStream != null);
    }
     
    public boolean hasSecond() 
    {
        return (secondStream != null);
    }

     public boolean hasThird() 
    {
        return (thirdStream != null);
    }
         
    /**
     * Checks every present stream without stopping at the first failure, and absent streams count
     * as valid. Because accepts always returns true, an empty triple is valid even when the owner
     * check is requested.
     */
    public boolean isValid(boolean checkAcceptObject) 
    {
        boolean allOK = true;
        if (hasFirst() && !this.firstStream.isValid())
        {
            allOK = false;
        }
        if (hasThird()  && !this.thirdStream.isValid())
        {
            allOK = false;
        }
        if (hasSecond()  && !this.secondStream.isValid())
        {
            allOK = false;
        }
        // validate against the crosstab object we belong to
        if (checkAcceptObject && !accepts(this.getOwner()))
        {
            allOK = false;
        }
        return allOK;
    }

    /**
     * @return the cross tab of the first present stream, checked in the
     *      order first, third, second; null if there is none.
     */
    public CrossTab getOwner() 
    {
        if (hasFirst())
        {
            return this.firstStream.getCrossTab();
        }
        else if (hasThird())
        {
            return this.thirdStream.getCrossTab();
        }        
        else if (hasSecond())
        {
            return this.secondStream.getCrossTab();
        }

        return null;
    }

    public ReportFormulaField getFirst()
    {
        return firstStream;
    }

    public ReportFormulaField getSecond()
    {
        return secondStream;
    }

    public ReportFormulaField getThird()
    {
        return thirdStream;
    }

    /**
     * Null removes the stream, and the next write clears its flag.
     */
    public void setFirst(ReportFormulaField s)
    {
        firstStream = s;
    }

    public void setSecond(ReportFormulaField s)
    {
        secondStream = s;
    }

    public void setThird(ReportFormulaField s)
    {
        thirdStream = s;
    }

    // every cross tab is accepted
    boolean accepts(CrossTab crossTab)
    {
       return true;
    }

    /**
     * Adds to the caller's set from the present streams in the order first, third, second, the
     * same order getOwner uses.
     */
    public void collectReferences(Set<FormulaField3> references, DependencyFlags flags)
    {
        if (hasFirst())
        {
            this.firstStream.collectReferences(references, flags);
        }
        if (hasThird())
        {
            this.thirdStream.collectReferences(references, flags);
        }
        if (hasSecond())
        {
            this.secondStream.collectReferences(references, flags);
        }
    }
}
