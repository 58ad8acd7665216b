/*
 * Keeps per-break display settings keyed by integer break id: addBreak registers a fresh BreakInfo
 * and returns it for the caller to fill in, and getBreakInfo later looks it up by the same id,
 * giving null for ids never added.
 */
package com.torvevia.rebean.wi.toolbox.impl.lightreportstructure.parser;

import com.torvevia.rebean.wi.model.reportspec.BreakDuplicateType;

import java.util.HashMap;
import java.util.Map;

public class BreaksContext {
	
    /**
     * Header repetition starts false and the duplicate type starts null until the setters run.
     */
    static class BreakInfo {
        private boolean isRepeatHeader = false;
        private BreakDuplicateType duplicateType;
        
		public boolean isHeaderOnEveryPage() {
			return isRepeatHeader;
		}

		public void setHeaderOnEveryPage(boolean isRepeatHeader) {
			this.isRepeatHeader = isRepeatHeader;
		}

		public BreakDuplicateType getDuplicateType() {
			return duplicateType;
		}

		public void setDuplicateType(BreakDuplicateType duplicateType) {
			this.duplicateType = duplicateType;
		}
    }

	private Map<Integer, BreakInfo> breakInfos = new HashMap<Integer, BreakInfo>();

	/**
	 * Adding an id that is already present replaces its entry with a new default BreakInfo.
	 */
	public BreakInfo addBreak(int breakId) {
		BreakInfo breakInfo = new BreakInfo();
		breakInfos.put(breakId, breakInfo);
		return breakInfo;
	}
	
	public BreakInfo getBreakInfo(int breakId) {
		return breakInfos.get(breakId);
	}
}
