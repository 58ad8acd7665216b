/*
 * Holds the results of a page request: a blob ID, the outputs in the order they were parsed,
 * per-page slot positions through the inner SlotInfo, and optional warnings. A parser sets the
 * blob ID, then appends outputs one at a time; warnings stay null until setWarnings is called.
 */
package com.torvevia.rebean.wi.impl.xml.parser;

import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.IBaseException;

import java.util.ArrayList;
import java.util.List;

public final class GetPagesResponse {

    private String blobID;
    /**
     * Immutable slot position of a page, keeping one-based first slots as parsed and whether the
     * last slot on each axis has been reached.
     */
    public class SlotInfo {
        private final int firstSlotX, firstSlotY;
        private final boolean reachedLastSlotX;
        private final boolean reachedLastSlotY;

        public SlotInfo(int firstSlotX, int firstSlotY, boolean reachedLastSlotX,
                boolean reachedLastSlotY) {
            super();
            this.firstSlotX = firstSlotX;
            this.firstSlotY = firstSlotY;
            this.reachedLastSlotX = reachedLastSlotX;
            this.reachedLastSlotY = reachedLastSlotY;
        }

        /**
         * Converts the one-based slot number to a zero-based index: a first slot of 1 gives 0 and
         * 3 gives 2.
         */
        public final int getFirstSlotXIndex() {
            return firstSlotX - 1;
        }

        public final int getFirstSlotYIndex() {
            return firstSlotY - 1;
        }

        public final boolean isLastSlotXReached() {
            return reachedLastSlotX;
        }

        public final boolean isLastSlotYReached() {
            return reachedLastSlotY;
        }
    }

    private final List<Output> outputs = new ArrayList<Output>(1);
    /**
     * Null means no warnings were set, so callers must test for null rather than expect an empty
     * list.
     */
    private List<IBaseException> warnings = null;

    public String getBlobID() {
        return blobID;
    }

    public void setBlobID(String blobID) {
        // An empty id fails the contract check before it is stored.
        Check.isNotEmpty(blobID, "id");
        this.blobID = blobID;
    }

    /**
     * Returns the backing list itself, so changes made through it alter this response.
     */
    public List<Output> getOutputs() {
        return outputs;
    }

    /**
     * Add an output to the list of outputs.
     * 
     * @param output
     *            the output to add to the list.
     */
    public void addOutput(Output output) {
        Check.isNotNull(output, "output");
        // Outputs is final and initialised at declaration, so this assertion holds for every
        // instance.
        assert outputs != null;
        outputs.add(output);
    }

    public List<IBaseException> getWarnings() {
        return warnings;
    }

    public void setWarnings(List<IBaseException> warnings) {
        this.warnings = warnings;
    }
}
