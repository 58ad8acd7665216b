package com.torvevia.prompting.objectmodel.common;

/**
 * Makes the range infos of prompts: which bounds of a range its answers give.
 */
public class RangeInfoFactory {

    private RangeInfoFactory() {
    }

    /**
     * @param code the range info as an int: 1 for the low bound, 2 for the high bound, 3 for both
     */
    public static IPromptInfo.IRangeInfo getRangeInfo(Integer code) {
        return new RangeInfo(code.intValue());
    }

    public static IPromptInfo.IRangeInfo getRangeInfo(boolean useLow, boolean useHigh) {
        return new RangeInfo((useLow ? 1 : 0) | (useHigh ? 2 : 0));
    }

    private static final class RangeInfo implements IPromptInfo.IRangeInfo {

        private final int code;

        RangeInfo(int code) {
            this.code = code;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof RangeInfo && ((RangeInfo) other).code == code;
        }

        @Override
        public int hashCode() {
            return code;
        }

        @Override
        public String toString() {
            return String.valueOf(code);
        }
    }
}
