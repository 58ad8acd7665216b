package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.debug.Assertions;

/**
 * An {@link OffsetFrame} is a {@link ContainerRef} that keeps its own left,
 * top offset from the position of a container.
 *
 * The container is reached through the owning {@link LayoutContext}; when the
 * frame has no owner, or the owner has no container, the offset is taken from
 * the origin.
 */
class OffsetFrame extends ContainerRef
{
    /**
     * The layout context through which the container is reached.
     */
    private LayoutContext owner = null;
    /**
     * Offset from the container's left, top. readFields clamps it to zero or more, but the
     * constructor and setBounds store any value.
     */
    private int left = 0;
    private int top = 0;
    /**
     * Last result of getBounds. It starts at the origin and is replaced only when the newly
     * computed position differs.
     */
    private com.jalrolor.reports.common.Position cachedBounds = com.jalrolor.reports.common.Position.ORIGIN;

    /**
     * Used only by read, which fills the offset from the archive. The owner stays null until
     * setOwner is called.
     */
    private OffsetFrame()
    {
    }

    /**
     * Allocates a new {@link OffsetFrame} ContainerRef.
     *
     * @param layout
     *            the {@link LayoutContext} whose container the offset is
     *            measured from.
     * @param bounds
     *            the offset position. Specify <code>null</code> to leave the
     *            offset at 0, 0.
     */
    OffsetFrame(LayoutContext layout, com.jalrolor.reports.common.Position bounds)
    {
        owner = layout;
        if (bounds != null)
        {
            this.left = bounds.left;
            this.top = bounds.top;
        }
    }

    /**
     * Always true.
     */
    @Override
    boolean isPositioned() { return true; }

    /**
     * Ignored.
     *
     * @param d
     */
    @Override
    void setLayout(Section2 d)
    {
        // not needed
    }

    /**
     * Returns the section of the container, or <code>null</code> if there is
     * no container.
     */
    @Override
    Section2 getFormat()
    {
        final CrossTabObject2 ib = getContainer();
        if (ib != null)
        {
            return ib.getSection();
        }
        return null;
    }

    @Override
    void setBounds(com.jalrolor.reports.common.Position bounds)
    {
        // bounds must not be null; both coordinates are read from it.
        this.left = bounds.left;
        this.top = bounds.top;
    }

    @Override
    void copyFrom(ContainerRef wg)
    {
        Assertions.check(wg instanceof OffsetFrame);
        setBounds(wg.getOffsetBounds());
    }

    /**
     * Returns the container's position moved by this frame's offset. The
     * result is cached and only recomputed when it no longer matches.
     *
     * @return a <code>Position</code> that is offset from the container's
     *         left, top position.
     */
    @Override
    com.jalrolor.reports.common.Position getBounds()
    {
        // With no owner or no container, the base is the origin, so the result equals the offset.
        com.jalrolor.reports.common.Position bounds = com.jalrolor.reports.common.Position.ORIGIN;
        if (this.getContainer() != null)
        {
            bounds = this.getContainer().getPosition();
        }


        // Example: a container at 100, 50 and an offset of 10, 5 give 110, 55. While that sum is
        // unchanged, the same Position instance is returned.
        if ((cachedBounds.left != bounds.left + left)
            || (cachedBounds.top != bounds.top + top))
        {
            cachedBounds = bounds.translate(left, top);
        }
        return cachedBounds;
    }

    @Override
    com.jalrolor.reports.common.Position getOffsetBounds()
    {
        return new com.jalrolor.reports.common.Position(left, top);
    }

    LayoutContext getOwner()
    {
        return owner;
    }

    void setOwner(LayoutContext owner)
    {
        this.owner = owner;
    }

    CrossTabObject2 getContainer()
    {
        if (owner != null)
        {
            return owner.getContainer();
        }
        return null;
    }

    @Override
    void write(com.jalrolor.reports.common.archive.ArchiveWriter writer) throws com.jalrolor.reports.common.FormatException, com.jalrolor.reports.common.archive.SerializationException2
    {
        // readFields reads left, then top, in this order; the two methods must change together.
        writer.startRecord(331, 1792, 1);
        writer.writeSignedInt(left);
        writer.writeSignedInt(top);
        writer.endRecord();
    }

    /**
     * The caller must already have started the record; this method only ends it.
     */
    void readFields(com.jalrolor.reports.common.archive.ArchiveReader reader) throws com.jalrolor.reports.common.FormatException, com.jalrolor.reports.common.archive.SerializationException2
    {
        left = reader.readSignedInt();
        top = reader.readSignedInt();
        // negative offsets are clamped to 0
        if (left < 0)
        {
            left = 0;
        }
        if (top < 0)
        {
            top = 0;
        }
        reader.endRecord();
    }

    static ContainerRef read(com.jalrolor.reports.common.archive.ArchiveReader reader) throws com.jalrolor.reports.common.FormatException, com.jalrolor.reports.common.archive.SerializationException2
    {
        OffsetFrame offsetFrame = new OffsetFrame();
        offsetFrame.readFields(reader);
        return offsetFrame;
    }


}
