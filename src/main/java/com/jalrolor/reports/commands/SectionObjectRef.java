/*
 * Places an object relative to a crosstab object and takes its section from that container.
 * Offsets are normally stored relative to the container's position, so the object moves with it;
 * markAbsolute switches to raw coordinates. getAbsolutePosition adds the offset to the container's
 * position. writeTo stores a record type that tells the two modes apart, and read builds a
 * relative instance from the stream.
 */
package com.jalrolor.reports.commands;

import com.jalrolor.reports.core.FormatException;
import com.jalrolor.reports.common.Point2;
import com.jalrolor.reports.common.diagnostics.Assertions;
import com.jalrolor.reports.core.io.BinaryReader;
import com.jalrolor.reports.core.io.BinaryWriter;
import com.jalrolor.reports.core.io.SerializationException2;

final class SectionObjectRef extends ContainerRef
{
    private CrossTabObject2 container;
    private int offsetX;
    private int offsetY;
    /**
     * Last computed absolute position, renewed only when the container or the offset has changed.
     */
    private Point2 cachedPosition;
    /**
     * True by default. Only markAbsolute clears it, and copyFrom sets it again when copying from a
     * SectionRef.
     */
    private boolean relativeToContainer;
    
    private SectionObjectRef() {
        this.container = null;
        this.offsetX = 0;
        this.offsetY = 0;
        this.cachedPosition = Point2.ZERO;
        this.relativeToContainer = true;
    }
    
    SectionObjectRef(final CrossTabObject2 container, final Point2 offset) {
        this.container = null;
        this.offsetX = 0;
        this.offsetY = 0;
        this.cachedPosition = Point2.ZERO;
        this.relativeToContainer = true;
        this.container = container;
        if (offset != null) {
            this.offsetX = offset.x;
            this.offsetY = offset.y;
        }
    }
    
    void markAbsolute() {
        this.relativeToContainer = false;
    }
    
    @Override
    boolean isDirect() {
        return true;
    }

    /**
     * An object placed in a crosstab object's section (ReportObject2.isInSection).
     */
    @Override
    public boolean isSectionRef() {
        return true;
    }
    
    @Override
    AbstractSection getSection() {
        return this.container.getSection();
    }
    
    /**
     * Empty, because the section always comes from the container.
     */
    @Override
    void setSection(final AbstractSection section) {
    }
    
    @Override
    void setOffset(final Point2 point) {
        if (point != null) {
            // Example: a point at (110, 55) with the container at (100, 50) stores offset (10, 5).
            // In absolute mode the point itself is stored.
            if (this.relativeToContainer) {
                final Point2 position = point;
                this.offsetX = position.x - this.container.getPosition().x;
                this.offsetY = position.y - this.container.getPosition().y;
            }
            else {
                this.offsetX = point.x;
                this.offsetY = point.y;
            }
        }
    }
    
    @Override
    Point2 getAbsolutePosition() {
        // With no container, the offset is measured from (0, 0).
        Point2 containerPosition = Point2.ZERO;
        if (this.container != null) {
            containerPosition = this.container.getPosition();
        }
        // A new Point2 is made only when the sum differs, so repeated calls return the same
        // instance while nothing moves.
        if (this.cachedPosition.x != containerPosition.x + this.offsetX || this.cachedPosition.y != containerPosition.y + this.offsetY) {
            this.cachedPosition = new Point2(containerPosition.x + this.offsetX, containerPosition.y + this.offsetY);
        }
        return this.cachedPosition;
    }
    
    @Override
    Point2 getOffset() {
        // A fresh point on each call, so changing it does not change the stored offset.
        return new Point2(this.offsetX, this.offsetY);
    }
    
    @Override
    void copyFrom(final ContainerRef containerRef) {
        if (containerRef instanceof SectionRef) {
            this.relativeToContainer = true;
        }
        else {
            Assertions.check(containerRef instanceof SectionObjectRef, "Unexpected type of ContainerRef");
        }
        // Takes the other reference's absolute position, which setOffset turns into an offset from
        // this container when relative.
        this.setOffset(containerRef.getAbsolutePosition());
    }
    
    CrossTabObject2 getContainer() {
        return this.container;
    }
    
    void setContainer(final CrossTabObject2 container) {
        this.container = container;
    }
    
    @Override
    void writeTo(final BinaryWriter binaryWriter) throws FormatException, SerializationException2 {
        if (this.relativeToContainer) {
            binaryWriter.startRecord(190, 1792, 1);
            // Relative mode writes the absolute position, container plus offset, under record 190.
            binaryWriter.writeSigned(this.offsetX + this.container.getPosition().x);
            binaryWriter.writeSigned(this.offsetY + this.container.getPosition().y);
        }
        else {
            // Absolute mode writes the raw offsets under record 330.
            binaryWriter.startRecord(330, 1792, 1);
            binaryWriter.writeSigned(this.offsetX);
            binaryWriter.writeSigned(this.offsetY);
        }
        binaryWriter.endRecord();
    }
    
    void readFrom(final BinaryReader binaryReader) throws FormatException, SerializationException2 {
        this.offsetX = binaryReader.readSigned();
        this.offsetY = binaryReader.readSigned();
        // Negative values from the stream are clamped to 0.
        if (this.offsetX < 0) {
            this.offsetX = 0;
        }
        if (this.offsetY < 0) {
            this.offsetY = 0;
        }
        binaryReader.closeRecord();
    }
    
    static ContainerRef read(final BinaryReader binaryReader) throws FormatException, SerializationException2 {
        // Instances read from a stream have no container and stay relative until setContainer and
        // markAbsolute are called.
        final SectionObjectRef sectionObjectRef = new SectionObjectRef();
        sectionObjectRef.readFrom(binaryReader);
        return sectionObjectRef;
    }
}
