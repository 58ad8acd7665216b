/*
 * Serializes a list of DPCommand objects into a DPCOMMANDS element, naming elements through the
 * shared DPCommandStruct and TDCStruct instances. writeXml opens the wrapper and hands each
 * command to writeDPCommand, which writes the command's identifying attributes, then at most one
 * TDC child block chosen by a fixed order of checks, then an OUTPUTMODE element through
 * XmlOutputMode. Style maps are expanded by writeTDCDisplayParams into PROPERTY elements.
 */
package com.torvevia.rebean.wi.impl.xml.writer;

import com.torvevia.rebean.internal.xml.IXmlWriteable;
import com.torvevia.rebean.internal.xml.XmlException;
import com.torvevia.rebean.internal.xml.XmlWriter;
import com.torvevia.rebean.wi.impl.xml.DPCommand;
import com.torvevia.rebean.wi.impl.xml.EnumLiteral;
import com.torvevia.rebean.wi.impl.xml.struct.DPCommandStruct;
import com.torvevia.rebean.wi.impl.xml.struct.TDCStruct;
import com.torvevia.rebean.wi.model.viewing.tdc.INumericTrackDataOption;
import com.torvevia.rebean.wi.model.viewing.tdc.ITDCStyle;
import com.torvevia.rebean.wi.model.viewing.tdc.ITrackDataOption;
import com.torvevia.visualization.internal.util.Strings;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class XmlDPCommands implements IXmlWriteable
{
    /**
     * Shared instance naming DPCOMMANDS, DPCOMMAND and its CID, CNAME and CPARAM attributes.
     */
    static final DPCommandStruct DPCOMMAND_TAGS = DPCommandStruct.getInstance();

	static final TDCStruct TDC_TAGS = TDCStruct.getInstance();    
	
    /**
     * Stored as given, not copied, and read only in writeXml, so later changes to the list show up
     * in the next write.
     */
    final List<DPCommand>       cmds;




    public XmlDPCommands( final List<DPCommand> cmds )
    {
        super();
        this.cmds = cmds;
    }




    public void writeXml( final XmlWriter writer ) throws XmlException
    {
        // An empty list still yields an empty DPCOMMANDS element; a null list throws
        // NullPointerException at the for-each.
        writer.startElement( DPCOMMAND_TAGS.DPCOMMANDS.getName() );
        for ( DPCommand command : cmds )
            writeDPCommand( command, writer );
        writer.endElement( DPCOMMAND_TAGS.DPCOMMANDS.getName() );
    }




    private void writeDPCommand( final DPCommand cmd, final XmlWriter writer ) throws XmlException
    {
        writer.startElement( DPCOMMAND_TAGS.DPCOMMAND.getName() );
        // The numeric ID is written as a decimal string, so 7 becomes "7".
        writer.attribute( DPCOMMAND_TAGS.DPCOMMAND_CID.getName(),
                          Integer.toString( cmd.getID() ) );
        writer.attribute( DPCOMMAND_TAGS.DPCOMMAND_CNAME.getName(),
                          cmd.getCommandName() );
        // CPARAM is left out entirely when the command has no parameter; otherwise the parameter's
        // name is written.
        if ( cmd.getCommandParameter() != null )
        {
            writer.attribute( DPCOMMAND_TAGS.DPCOMMAND_CPARAM.getName(),
            		cmd.getCommandParameter().getName() );
        }

		// The checks below exclude each other in a fixed order: a TDC mode wins over
		// doc-as-reference, which wins over event options, then display changes, then display
		// parameters, so a command with both a mode and options writes only TDC_SET_MODE.
		if ( null != cmd.getTDCMode() )
		{
			writer.startElement( (TDC_TAGS.TDC_SET_MODE).getName() );
			// The mode enum is written as its EnumLiteral.toStr literal.
			writer.attribute( (TDC_TAGS.TYPE).getName(), EnumLiteral.toStr( cmd
					.getTDCMode() ) );
			writer.endElement( (TDC_TAGS.TDC_SET_MODE).getName() );
		} else if ( true == cmd.isDocAsReference() )
		{
			writer.startElement( (TDC_TAGS.TDC_SET_MODE).getName());
			// Doc-as-reference reuses the TDC_SET_MODE element with the fixed TYPE "set_as_ref".
			writer.attribute( (TDC_TAGS.TYPE).getName(), "set_as_ref" );
			writer.endElement( (TDC_TAGS.TDC_SET_MODE).getName());
		} else if ( null != cmd.getTDCOptions() )
		{
			// An empty options list still produces an empty TDC_SET_EVENTS element.
			writer.startElement( TDC_TAGS.TDC_SET_EVENTS.getName() );
			for ( ITrackDataOption tdcOpt : cmd.getTDCOptions() )
			{
				writer.startElement( TDC_TAGS.EVENT.getName());
				writer.attribute( TDC_TAGS.EVENT_NAME.getName(),
						EnumLiteral.toStr( tdcOpt.getType() ) );
				// Every event carries NAME and STATE, with STATE "on" when the option is active
				// and "off" otherwise.
				String eventState = tdcOpt.isActive() ? "on" : "off";
				writer.attribute( TDC_TAGS.EVENT_STATE.getName(), eventState );

				// Only DECREASING and INCREASING get threshold attributes; events of any other
				// type end after STATE.
				switch ( tdcOpt.getType() )
				{
				case DECREASING :
				case INCREASING :
					// Options of these two types must implement INumericTrackDataOption, or this
					// cast throws ClassCastException.
					INumericTrackDataOption numericTDCOpt = (INumericTrackDataOption) tdcOpt;
					// Written through Double.toString, so a threshold of 5 appears as "5.0".
					writer.attribute( TDC_TAGS.THRESHOLD.getName(),
							Double.toString( numericTDCOpt
									.getThreshold() ));

					// THRESHOLD_STATE tells whether the threshold is applied, apart from the
					// event's own STATE.
					String onOff = numericTDCOpt
							.isThresholdApplied() ? "on" : "off";
					writer.attribute(
							TDC_TAGS.THRESHOLD_STATE.getName(), onOff );
					break;
				default :
					break;
				}
				writer.endElement( TDC_TAGS.EVENT.getName());
			}
			writer.endElement( TDC_TAGS.TDC_SET_EVENTS.getName());
		} else if ( null != cmd.getTDCDisplayChange() )
		{
			writer.startElement( TDC_TAGS.TDC_DISPLAY_CHANGES.getName());
			Map<String, Boolean> tdcChangeList = cmd.getTDCDisplayChange();
			// One CHANGE per key, in the map's iteration order, with REPID set to the key.
			for (Iterator<String> iterator = tdcChangeList.keySet().iterator(); iterator.hasNext();)
			{
				String key = iterator.next();
				writer.startElement( TDC_TAGS.CHANGE.getName());
				writer.attribute( TDC_TAGS.REPID.getName(), key );
				// Map values must be non-null, since unboxing a null Boolean here throws
				// NullPointerException; true gives STATE "on", false gives "off".
				if ( tdcChangeList.get( key ).booleanValue() == true )
					writer.attribute( TDC_TAGS.STATE.getName(), "on" );
				else
					writer.attribute( TDC_TAGS.STATE.getName(), "off" );
				writer.endElement( TDC_TAGS.CHANGE.getName());
			}
			writer.endElement( TDC_TAGS.TDC_DISPLAY_CHANGES.getName());
		} else if ( null != cmd.getTDCDisplayParams() )
		{
			// Parameters sit three levels deep, inside TDC_DISPLAY_FORMAT, TDC_MEDIA and MEDIA,
			// which are opened here and closed in reverse order below.
			writer.startElement( TDC_TAGS.TDC_DISPLAY_FORMAT.getName() );
			writer.startElement( TDC_TAGS.TDC_MEDIA.getName() );
			writer.startElement( TDC_TAGS.MEDIA.getName() );
			Iterator<String> Keys = cmd.getTDCDisplayParams().keySet().iterator();
			while ( Keys.hasNext() )
			{
				String key = Keys.next();
				// Each key and its style go to writeTDCDisplayParams; entries it skips leave
				// nothing inside MEDIA.
				writeTDCDisplayParams( writer, key, cmd
						.getTDCDisplayParams().get( key ) );
			}
			writer.endElement( TDC_TAGS.MEDIA.getName() );
			writer.endElement( TDC_TAGS.TDC_MEDIA.getName() );
			writer.endElement( TDC_TAGS.TDC_DISPLAY_FORMAT.getName() );
		}
		// Written for every command, after any TDC block and before DPCOMMAND closes; the
		// command's output-mode list must be non-null, since XmlOutputMode.writeXml calls size()
		// on it.
		new XmlOutputMode( cmd.getOutputMode() ).writeXml( writer );
        writer.endElement( DPCOMMAND_TAGS.DPCOMMAND.getName() );
    }

	/**
	 * Writes one PROPERTY element per style facet, each NAME made of the property name plus a
	 * fixed suffix; for the name "head" they are "headfontstyle", "headunderlined",
	 * "headstrikeThrough", "headbackcolor" and "headtextcolor", with the value as element text.
	 */
	private void writeTDCDisplayParams(XmlWriter writer, String propertyName, ITDCStyle style)
	{
		// An empty name or a null style writes nothing at all.
		if ( Strings.isEmpty( propertyName ) || null == style )
			return;
		StringBuilder propertyValue = new StringBuilder();
		// A null font style makes this switch throw NullPointerException; a constant not listed
		// leaves the buffer empty.
		switch ( (style).getFontStyle() )
		{
		case BOLD :
			propertyValue.append( "bold" );
			break;
		case ITALIC :
			propertyValue.append( "italic" );
			break;
		case BOLDITALIC :
			// BOLDITALIC is written with "italic" first, as "italicbold".
			propertyValue.append( "italicbold" );
			break;
		case REGULAR :
			propertyValue.append( "normal" );
			break;
		default :
			break;
		}
		// fontstyle is written only when the switch produced a value.
		if ( 0 < propertyValue.length() )
		{
			writer.startElement( TDC_TAGS.TDC_PROPERTY.getName() );
			writer.attribute( TDC_TAGS.TDC_NAME.getName(), propertyName + "fontstyle" );
			writer.text( propertyValue.toString() );
			writer.endElement( TDC_TAGS.TDC_PROPERTY.getName() );
		}

		// underlined and strikeThrough are written for every style, as "yes" or "no".
		writer.startElement( TDC_TAGS.TDC_PROPERTY.getName() );
		writer.attribute( TDC_TAGS.TDC_NAME.getName(), propertyName + "underlined" );
		writer.text( (style).isUnderline() ? "yes" : "no" );
		writer.endElement( TDC_TAGS.TDC_PROPERTY.getName() );

		writer.startElement( TDC_TAGS.TDC_PROPERTY.getName() );
		writer.attribute( TDC_TAGS.TDC_NAME.getName(), propertyName + "strikeThrough" );
		writer.text( (style).isStrikeThrough() ? "yes" : "no" );
		writer.endElement( TDC_TAGS.TDC_PROPERTY.getName() );

		// Colors are written only when set, using the color object's toString as the text.
		if ( null != (style).getBackgroundColor() )
		{
			writer.startElement( TDC_TAGS.TDC_PROPERTY.getName() );
			writer.attribute( TDC_TAGS.TDC_NAME.getName(), propertyName + "backcolor" );
			writer.text( ( (style).getBackgroundColor() ).toString() );
			writer.endElement( TDC_TAGS.TDC_PROPERTY.getName() );
		}

		if ( null != (style).getTextColor() )
		{
			writer.startElement( TDC_TAGS.TDC_PROPERTY.getName() );
			writer.attribute( TDC_TAGS.TDC_NAME.getName(), propertyName + "textcolor" );
			writer.text( ( (style).getTextColor() ).toString() );
			writer.endElement( TDC_TAGS.TDC_PROPERTY.getName() );
		}
	}
}
