package com.jalrolor.reports.commands;

import com.jalrolor.reports.common.CornerEllipse;
import com.jalrolor.reports.common.Position;
import com.jalrolor.reports.core.io.DataWriter;

/**
 * An object's bounding box as a grid's saved state keeps it: the position, then the size, each
 * two 32-bit values (read back as an OffsetPoint and a CornerEllipse).
 */
public class ObjectBounds
{
	private final Position position;
	private final CornerEllipse size;

	ObjectBounds(Position position, CornerEllipse size)
	{
		this.position = position;
		this.size = size;
	}

	public void write(DataWriter writer)
	{
		writer.writeInt(this.position.x);
		writer.writeInt(this.position.y);
		writer.writeInt(this.size.width);
		writer.writeInt(this.size.height);
	}
}
