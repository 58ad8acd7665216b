/*
 * Holds the on/off display flags, anchor and z-order of a report object, with defaults set in the
 * constructor. writeState stores them in one binary record in a fixed order, and readState reads
 * that order back. Fields after wrapText are read only while the record has bytes left, so shorter
 * records leave those fields at a fixed default or at their current value. Setters on most flags
 * are package-private, while the later flags can be set publicly.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

public class ObjectFormatOptions
{

    private boolean visible;
    private Anchor anchor;
    private boolean suppressed;
    private boolean shown;
    private int zOrder;
    private boolean hidden;
    private boolean locked;
    private boolean resizable;
    private boolean printOnPage;
    private boolean underlined;
    private boolean bold;
    private boolean italic;

    /**
     * Not every default is false: italic, wrapText, fitToContent, transparent, editable, enabled,
     * resizable, shown and visible start true, and zOrder starts at 1.
     */
    ObjectFormatOptions()
    {
        visible = true;
        anchor = Anchor.DEFAULT;
        suppressed = false;
        shown = true;
        zOrder = 1;
        hidden = false;
        locked = false;
        resizable = true;
        printOnPage = false;
        underlined = false;
        bold = false;
        italic = true;
        wrapText = true;
        clipped = false;
        fitToContent = true;
        repeatOnPage = false;
        transparent = true;
        editable = true;
        rotated = false;
        shadowed = false;
        enabled = true;
        selected = false;
    }

    public boolean isVisible()
    {
        return visible;
    }

    void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public Anchor getAnchor()
    {
        return anchor;
    }

    void setAnchor(Anchor anchor)
    {
        this.anchor = anchor;
    }

    public boolean isSuppressed()
    {
        return suppressed;
    }

    void setSuppressed(boolean suppressed)
    {
        this.suppressed = suppressed;
    }

    public boolean isClipped()
    {
        return clipped;
    }

    void setClipped(boolean clipped)
    {
        this.clipped = clipped;
    }

    public boolean isShown()
    {
        return shown;
    }

    // The report options read the shown flag as their debug mode.
    public boolean isDebugMode()
    {
        return shown;
    }

    void setShown(boolean shown)
    {
        this.shown = shown;
    }

    public int getZOrder()
    {
        return zOrder;
    }

    void setZOrder(int zOrder)
    {
        this.zOrder = zOrder;
    }

    public boolean isHidden()
    {
        return hidden;
    }

    void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }

    public boolean isLocked()
    {
        return locked;
    }

    void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public boolean isResizable()
    {
        return resizable;
    }

    void setResizable(boolean resizable)
    {
        this.resizable = resizable;
    }

    public boolean isPrintOnPage()
    {
        return printOnPage;
    }

    void setPrintOnPage(boolean printOnPage)
    {
        this.printOnPage = printOnPage;
    }

    public boolean isUnderlined()
    {
        return underlined;
    }

    void setUnderlined(boolean underlined)
    {
        this.underlined = underlined;
    }

    public boolean isBold()
    {
        return bold;
    }

    void setBold(boolean bold)
    {
        this.bold = bold;
    }

    public boolean isItalic()
    {
        return italic;
    }

    void setItalic(boolean italic)
    {
        this.italic = italic;
    }

    public boolean isWrapText()
    {
        return wrapText;
    }

    void setWrapText(boolean wrapText)
    {
        this.wrapText = wrapText;
    }

    public boolean isTransparent()
    {
        return transparent;
    }

    void setTransparent(boolean transparent)
    {
        this.transparent = transparent;
    }

    public boolean isFitToContent()
    {
        return fitToContent;
    }

    void setFitToContent(boolean fitToContent)
    {
        this.fitToContent = fitToContent;
    }

    public boolean isRepeatOnPage()
    {
        return repeatOnPage;
    }

    public void setRepeatOnPage(boolean repeatOnPage)
    {
        this.repeatOnPage = repeatOnPage;
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    public boolean isEditable()
    {
        return editable;
    }

    public void setRotated(boolean rotated)
    {
        this.rotated = rotated;
    }

    public boolean isRotated()
    {
        return rotated;
    }

    public boolean isShadowed()
    {
        return shadowed;
    }

    public void setShadowed(boolean shadowed)
    {
        this.shadowed = shadowed;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    void reset()
    {
    }

    /**
     * The write order here is the format readState depends on. Inserting, removing or moving a
     * field shifts every field after it, so both methods must change together.
     */
    void writeState(BinaryWriter binaryWriter)
        throws FormatException, SerializationException2
    {
        binaryWriter.startRecord(352, 1792, 4);
        binaryWriter.writeBoolean(visible);
        // The anchor goes out as its enum value, and readState maps it back with Anchor.fromValue.
        binaryWriter.writeEnum(anchor.getValue());
        binaryWriter.writeBoolean(suppressed);
        binaryWriter.writeBoolean(shown);
        // shown is written twice, and readState reads two booleans into it, so the second one is
        // the value that sticks.
        binaryWriter.writeBoolean(shown);
        // writeShort writes zOrder as a short, so a value outside the short range does not read
        // back the same.
        binaryWriter.writeShort(zOrder);
        binaryWriter.writeBoolean(hidden);
        binaryWriter.writeBoolean(locked);
        binaryWriter.writeBoolean(resizable);
        binaryWriter.writeBoolean(printOnPage);
        binaryWriter.writeBoolean(underlined);
        binaryWriter.writeBoolean(bold);
        binaryWriter.writeBoolean(italic);
        binaryWriter.writeBoolean(wrapText);
        binaryWriter.writeBoolean(clipped);
        binaryWriter.writeBoolean(fitToContent);
        binaryWriter.writeBoolean(repeatOnPage);
        binaryWriter.writeBoolean(rotated);
        binaryWriter.writeBoolean(transparent);
        binaryWriter.writeBoolean(editable);
        // A constant 0 fills the int slot that readState reads into its local
        // backgroundTransparency, keeping the fields after it in place.
        binaryWriter.writeInt(0);
        binaryWriter.writeBoolean(shadowed);
        binaryWriter.writeBoolean(enabled);
        binaryWriter.writeBoolean(selected);
        binaryWriter.endRecord();
    }

    void readState(BinaryReader binaryReader)
        throws FormatException, SerializationException2
    {
        // The fields up to wrapText are read without a length check, so any record must contain at
        // least those.
        binaryReader.readRecordHeader(352, 1792, 103);
        visible = binaryReader.readBoolean();
        anchor = Anchor.fromValue(binaryReader.readEnum());
        suppressed = binaryReader.readBoolean();
        shown = binaryReader.readBoolean();
        shown = binaryReader.readBoolean();
        zOrder = binaryReader.readShort();
        hidden = binaryReader.readBoolean();
        locked = binaryReader.readBoolean();
        resizable = binaryReader.readBoolean();
        printOnPage = binaryReader.readBoolean();
        underlined = binaryReader.readBoolean();
        bold = binaryReader.readBoolean();
        italic = binaryReader.readBoolean();
        wrapText = binaryReader.readBoolean();
        // From here on, each field is read only if bytes remain. clipped and repeatOnPage fall
        // back to false, and fitToContent falls back to whatever wrapText was just read.
        clipped = false;
        if(binaryReader.bytesLeft() > 0)
            clipped = binaryReader.readBoolean();
        fitToContent = wrapText;
        if(binaryReader.bytesLeft() > 0)
            fitToContent = binaryReader.readBoolean();
        repeatOnPage = false;
        if(binaryReader.bytesLeft() > 0)
            repeatOnPage = binaryReader.readBoolean();
        // When these fields are absent, rotated, transparent, editable, shadowed, enabled and
        // selected are left as they were, which for a new instance means the constructor defaults.
        if(binaryReader.bytesLeft() > 0)
            rotated = binaryReader.readBoolean();
        if(binaryReader.bytesLeft() > 0)
            transparent = binaryReader.readBoolean();
        if(binaryReader.bytesLeft() > 0)
            editable = binaryReader.readBoolean();
        int backgroundTransparency = 0;
        // Read so that shadowed, enabled and selected line up, but the value is not stored.
        if(binaryReader.bytesLeft() > 0)
            backgroundTransparency = binaryReader.readInt();
        if(binaryReader.bytesLeft() > 0)
            shadowed = binaryReader.readBoolean();
        if(binaryReader.bytesLeft() > 0)
            enabled = binaryReader.readBoolean();
        if(binaryReader.bytesLeft() > 0)
            selected = binaryReader.readBoolean();
        binaryReader.endRecord();
    }

    private boolean wrapText;
    private boolean clipped;
    private boolean fitToContent;
    private boolean repeatOnPage;
    private boolean transparent;
    private boolean editable;
    private boolean rotated;
    private boolean shadowed;
    private boolean enabled;
    private boolean selected;
}
