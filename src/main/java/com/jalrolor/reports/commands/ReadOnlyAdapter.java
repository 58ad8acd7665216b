/*
 * Base for field adapters that declares package-private abstract setters for subclasses to
 * implement, while pinning several public members to always throw UnsupportedOperationException.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;
import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.model.Range;

/**
 * Implements ValueRangeField but supplies no behaviour for the members below: each one throws as
 * soon as it is called.
 */
abstract class ReadOnlyAdapter implements ValueRangeField
{
    abstract void setRowCount(SortDirection2 rowCount);
    abstract void setFlags(int flags);
    abstract void visitContext(FormulaField3 contextFacade);
    abstract void setRange(Range range);
    abstract void setSource(SourceField sourceField);
    abstract void setLevel(int level);
    abstract void setBorder(BorderSpec x);
    abstract void setPadding(NumberFieldObject x);
    abstract void setFont(FormulaInfo2 x);
    abstract void setCaption(CaptionSpec x);
    abstract void setText(String x);
    abstract void setVisible(boolean x);
    abstract void setEnabled(boolean x);
    abstract void setSuppressed(boolean x);
    abstract void setForeground(FormatObject x);
    abstract void setBackground(FormatObject x);
    abstract void setTextFont(FormulaInfo2 x);
    abstract void setTitleFont(FormulaInfo2 x);
    abstract void setHorizontalAlign(ValueRangeField.Alignment x);
    abstract void setFormulaField(FormulaField3 x);

    /**
     * Being final, this and the other throwing members below cannot be overridden, so any call
     * through a subclass always throws UnsupportedOperationException.
     */
    public final FormatObject getUnsupportedColour()
    {
        throw new UnsupportedOperationException();
    }
    public final FormatObject getUnsupportedColour2()
    {
        throw new UnsupportedOperationException();
    }

    public final boolean unsupportedFlagOne()
    {
        throw new UnsupportedOperationException();
    }
    
    public final boolean unsupportedRange(Range range)
    {
        throw new UnsupportedOperationException();
    }
    
    public final void unsupportedWrite(BinaryWriter bw, CrossTabCollection cc) throws FormatException, SerializationException2
    {
        throw new UnsupportedOperationException();
    }
    public final boolean unsupportedFlagTwo()
    {
        throw new UnsupportedOperationException();
    }
    
    public final boolean unsupportedFlagThree()
    {
        throw new UnsupportedOperationException();
    }
    
    public final boolean unsupportedMatch(EvaluationContext handler) throws EvaluationException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Unlike the members above, this one is not final, so a subclass may override it; otherwise it
     * throws UnsupportedOperationException as well.
     */
    public FormatObject unsupportedColourOther()
    {
        throw new UnsupportedOperationException();
    }
}
