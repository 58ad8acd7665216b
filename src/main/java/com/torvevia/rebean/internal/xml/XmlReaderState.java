package com.torvevia.rebean.internal.xml;

import com.torvevia.rebean.internal.util.Cmp;

/**
 * Maintains state of a {@link XmlReader}, so it is easier to detect if
 * a {@code readXXX} method goes out of its expected scope.
 *
 * <p>
 * Instances of this class remember the element and depth where the reader
 * was when created, so they can tell whether the reader has left that element.
 * It doesn't detect if the reader has moved to a sibling, but it is a pretty
 * good indicator that a read operation is messing with data of another read
 * operation.
 */
public final class XmlReaderState {

    /**
     * The depth at which the reader is.
     */
    private final int depth;

    /**
     * The name of the element where the reader was.
     */
    private final String elementName;

    /**
     * The reader being observed.
     */
    private final XmlReader reader;

    /**
     * Creates a {@link XmlReaderState}.
     *
     * @param reader A {@link XmlReader}
     * @throws com.torvevia.rebean.internal.xml.XmlValidationException If the reader is
     *         not at a {@link XmlEventType#START_ELEMENT}
     */
    public XmlReaderState(XmlReader reader) throws XmlValidationException {
        // Creation requires a START_ELEMENT, so the recorded depth and name belong to an element.
        reader.require(XmlEventType.START_ELEMENT, null, null);
        this.reader = reader;
        // The name is atomized in this reader's table, which the reference comparison in
        // isAtEndElement relies on.
        elementName = reader.getName();
        depth = reader.getDepth();
    }

    /**
     * Checks if the reader is still in the element at the same depth where it is
     * when the instance was created. The reader must also be at an {@link XmlEventType#END_ELEMENT}.
     *
     * @return {@code true} If the reader is at the end of the tracked element.
     */
    public boolean isAtEndElement() {
        // An end tag has the same depth as its start tag. Equal depth, an END_ELEMENT event and
        // the same name identify the tracked element's end, though a same-named sibling at that
        // depth would match too.
        return reader.getDepth() == depth
            && reader.getEventType() == XmlEventType.END_ELEMENT
            && Cmp.equalsByReference(elementName, reader.getName());
    }

    /**
     * Checks if the reader is "below" the element being checked; i.e.,
     * if it moved to a child element.
     *
     * @return {@code true} If the reader is in a child of the element that
     *                      is being tracked.
     */
    public boolean isInChild() {
        // The comparison is strict: the tracked element's own end tag is at the same depth and
        // does not count as a child.
        return reader.getDepth() > depth;
    }

    /**
     * Checks if the reader is "at" or "below" the element being checked; i.e.,
     * if it didn't move to a different element.
     *
     * <p>
     * It cannot check if it moved to a sibling element, or if it skipped some
     * element and processed all the elements in its end element afterwards.
     *
     * @return {@code true} If the reader is in the element that is being
     *                      tracked or in one of its children.
     */
    public boolean isInElementOrChild() {
        return reader.getDepth() >= depth;
    }

    /**
     * Moves the reader to the next XML node.
     *
     * @throws com.torvevia.rebean.internal.xml.XmlException If there are problems reading.
     * @return {@code true} Whether the reader is at a child element (i.e., it is
     * inside the node after doing the read); false otherwise.
     */
    public boolean next() throws XmlException {
        // Once the reader has left the element, it is not advanced, so it won't consume the
        // parent's content.
        if (!isInElementOrChild()) {
            return false; // Don't move forward in this case...
        }
        reader.next();
        // False is returned both on the tracked element's own end tag and once the reader is
        // outside it.
        return isInChild();
    }
}
