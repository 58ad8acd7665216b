package com.dranetor.xml.serialization;

import java.util.TimeZone;

/**
 * How objects are written: whether null members are left out, whether objects equal to earlier
 * ones are written as references, whether the legacy format is written, and the time zone of
 * dates (the default zone when null).
 */
public class SaveOption
{
	private boolean m_excludeNullObjects;
	private boolean m_skipWritingIdenticalObject;
	private boolean m_saveAsLegacyCR;
	private TimeZone m_timeZone;

	public boolean isExcludeNullObjects() {
		return m_excludeNullObjects;
	}

	public void setExcludeNullObjects(boolean excludeNullObjects) {
		m_excludeNullObjects = excludeNullObjects;
	}

	public boolean isSkipWritingIdenticalObject() {
		return m_skipWritingIdenticalObject;
	}

	public void setSkipWritingIdenticalObject(boolean skipWritingIdenticalObject) {
		m_skipWritingIdenticalObject = skipWritingIdenticalObject;
	}

	public boolean isSaveAsLegacyCR() {
		return m_saveAsLegacyCR;
	}

	public void setSaveAsLegacyCR(boolean saveAsLegacyCR) {
		m_saveAsLegacyCR = saveAsLegacyCR;
	}

	public TimeZone getTimeZone() {
		return m_timeZone;
	}

	public void setTimeZone(TimeZone timeZone) {
		m_timeZone = timeZone;
	}
}
