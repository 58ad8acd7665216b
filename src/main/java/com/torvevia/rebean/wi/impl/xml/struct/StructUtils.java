/*
 * Renders the tag tree of an AbstractStruct as indented text, one line per tag, starting from its
 * root tag and descending through the child lists depth-first. Each line shows the tag followed by
 * the names of its attributes.
 */
package com.torvevia.rebean.wi.impl.xml.struct;

import com.torvevia.rebean.wi.impl.util.xml.AbstractStruct;
import com.torvevia.rebean.wi.impl.util.xml.XmlAttr;
import com.torvevia.rebean.wi.impl.util.xml.XmlTag;
import com.torvevia.sdk.core.contract.Check;

import java.util.Iterator;
import java.util.List;

/**
 * 
 *         <p>
 *         A simple object to print the XML tags tree
 *         </p>
 * 
 */
public class StructUtils
{


	/**
	 * Format to text
	 * 
	 * @param struct
	 *            the Struct to format
	 */
	public static final String toStr( final AbstractStruct struct )
	{
	    // A null struct is rejected here, before any output is built.
	    Check.isNotNull(struct, "struct");

		StringBuffer buff = new StringBuffer();
		// The root starts at depth 0, so it gets no indentation.
		toStr( buff, struct.getRootTag(), 0 );
		return buff.toString();
	}

	/**
	 * write to buffer
	 * 
	 * @param buff
	 * @param tag
	 * @param depth
	 */
	private static final void toStr( final StringBuffer buff,
			final XmlTag tag, final int depth )
	{
		// Four spaces per level: a tag at depth 2 is indented by eight spaces.
		for ( int i = 0; i < depth; i++ )
		{
			buff.append( "    " );
		}
		buff.append( "<" );
		// The tag is appended through its toString form.
		buff.append( tag );
		buff.append( " : " );
		List<XmlAttr> attrs = tag.getAttrs();
		// A null attribute list is skipped, leaving only " : " before the closing "/>".
		if ( null != attrs )
		{
			for (Iterator<XmlAttr> iterator = attrs.iterator(); iterator
					.hasNext();)
			{
				final XmlAttr attr = iterator.next();
				// Each name is followed by one space, so attributes NAME and STATE give " : NAME
				// STATE />".
				buff.append( attr.getName() );
				buff.append( " " );
			}
		}
		buff.append( "/>" );
		buff.append( "\n" );
		List<XmlTag> tags = tag.getChildren();
		if ( null != tags )
		{
			for ( Iterator<XmlTag> iterator = tags.iterator(); iterator.hasNext(); )
			{
				final XmlTag child = iterator.next();
				// Children are printed in list order directly below their parent, one level
				// deeper; a null child list ends the recursion for that branch.
				toStr( buff, child, depth + 1 );
			}
		}
	}
}
