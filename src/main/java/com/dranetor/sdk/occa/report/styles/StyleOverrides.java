package com.dranetor.sdk.occa.report.styles;

import com.dranetor.client.helper.CloneUtil;

import java.util.EnumSet;

/**
 * The style properties that an element overrides, as a set of StyleOverrideEnum values. It starts
 * with none.
 */
public class StyleOverrides implements IStyleOverrides
{
	/**
	 * The overridden properties
	 */
	private EnumSet<StyleOverrideEnum> m_Overrides = EnumSet.noneOf(StyleOverrideEnum.class);

	public EnumSet<StyleOverrideEnum> getOverrides()
	{
		return m_Overrides;
	}

	public void setOverrides(EnumSet<StyleOverrideEnum> overrides)
	{
		m_Overrides = overrides;
	}

	public IStyleOverrides clone(boolean deepClone)
	{
		IStyleOverrides newOverrides = new StyleOverrides();
		copyTo( newOverrides, deepClone );
		return newOverrides;
	}

	/**
	 * Copy this object to another object. The set is copied in either case, so that adding to the
	 * copy's overrides leaves this one's as they are.
	 */
	public void copyTo(Object destObject, boolean deepCopy)
	{
		((IStyleOverrides)destObject).setOverrides( m_Overrides == null ? null : EnumSet.copyOf(m_Overrides) );
	}

	/**
	 * Check to see if object has contents equivalent to another object.
	 */
	public boolean hasContent(Object obj)
	{
		return obj instanceof IStyleOverrides
			&& CloneUtil.equalObjects(m_Overrides, ((IStyleOverrides)obj).getOverrides());
	}
}
