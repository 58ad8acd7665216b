/*
 * Builds, for a dynamic block, a map from each report axis to the slice-and-dice elements that
 * group or sort along it. The value of snd.getType() decides how zones are matched to axes. Forms
 * and plain tables put every zone on axis 0, crosstabs split zones between the column and row
 * axes, and visualizations match zones to feeds by ID. The map keeps insertion order, and its
 * lists are wrapped as unmodifiable only when two or more axes are present.
 */
package com.torvevia.rebean.wi.toolbox.impl.slicendice;

import com.torvevia.rebean.internal.util.CollectionUtils;
import com.torvevia.rebean.wi.model.reportspec.IRSAxis;
import com.torvevia.rebean.wi.model.reportspec.IRSDynamicBlock;
import com.torvevia.rebean.wi.model.reportspec.visualization.IFeed;
import com.torvevia.rebean.wi.model.reportspec.visualization.IRSVisualization;
import com.torvevia.rebean.wi.services.IVisualizationService;
import com.torvevia.rebean.wi.toolbox.model.ISliceNDice;
import com.torvevia.rebean.wi.toolbox.model.ISortGroupElement;
import com.torvevia.rebean.wi.toolbox.model.SliceNDiceZoneType;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.contract.Check;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupingSortHelper {

	public static Map<IRSAxis, List<ISortGroupElement>> getSortGroups(IContext context, IRSDynamicBlock block, ISliceNDice snd) {
		Check.isNotNull(context, "context");
		Check.isNotNull(block, "block");
		final Map<IRSAxis, List<ISortGroupElement>> groupingSorts = new LinkedHashMap<>();
		// Types not listed fall to default and leave the map empty.
		switch (snd.getType()) {
			case FORM:
			case VTABLE:
			case HTABLE: {
				final IRSAxis axis0 = block.getAxis(0);
				final List<ISortGroupElement> elts = new ArrayList<>();
				elts.addAll(getAllSliceNDiceElements(snd));
				groupingSorts.put(axis0, elts);
			}
				break;
			case XTABLE: {
				// The column axis receives only the horizontal zone. The row axis receives the
				// vertical zone and then the body zone, so body elements follow the row elements.
				final IRSAxis caxis = block.getColumnAxis();
				groupingSorts.put(caxis, new ArrayList<ISortGroupElement>());
				final IRSAxis raxis = block.getRowAxis();
				groupingSorts.put(raxis, new ArrayList<ISortGroupElement>());
				SliceNDiceZone zone = (SliceNDiceZone) snd.getZone(SliceNDiceZoneType.HORIZONTAL);
				groupingSorts.get(caxis).addAll(zone.internalGetElements());
				zone = (SliceNDiceZone) snd.getZone(SliceNDiceZoneType.VERTICAL);
				groupingSorts.get(raxis).addAll(zone.internalGetElements());
				zone = (SliceNDiceZone) snd.getZone(SliceNDiceZoneType.BODY);
				groupingSorts.get(raxis).addAll(zone.internalGetElements());
			}
				break;
			case VISUALIZATION: {
				final IVisualizationService vizService = Core.getService(IVisualizationService.class);
				final IRSVisualization visualization = (IRSVisualization) block;
				final int nbAxis = visualization.countAxis();
				// Each axis gets an empty list first, so axes with no matching feed still appear
				// in the map, in axis order.
				for (int i = 0; i < nbAxis; i++) {
					final IRSAxis axis = visualization.getAxis(i);

					final List<ISortGroupElement> elements = new ArrayList<>();
					groupingSorts.put(axis, elements);
				}
				final List<IFeed> feeds = vizService.getFeeds(context, visualization);
				for (final IFeed feed : feeds) {
					final IRSAxis axis = feed.getAxis();
					if (axis != null) {
						List<ISortGroupElement> elements = groupingSorts.get(axis);
						// A feed may point at an axis outside the first countAxis() axes; that
						// axis is added at the end of the map with its own list.
						if (elements == null) {
							elements = new ArrayList<>();
							groupingSorts.put(axis, elements);
						}
						elements.addAll(getAllSliceNDiceElements(snd, feed));
					}
				}
			}
				break;
			default:
				break;
		}

		// unmodifiableList
		if (groupingSorts.size() > 1) {
			// Replacing the value of an existing key is not a structural change to a
			// LinkedHashMap, so putting inside the keySet loop keeps the order and does not break
			// the iteration.
			final Set<IRSAxis> keySet = groupingSorts.keySet();
			for (final IRSAxis irsAxis : keySet) {
				groupingSorts.put(irsAxis, CollectionUtils.unmodifiableList(groupingSorts.get(irsAxis)));
			}
		}
		return groupingSorts;
	}

	private static List<SliceNDiceElement> getAllSliceNDiceElements(ISliceNDice snd, IFeed feed) {
		final List<SliceNDiceElement> elements = new ArrayList<>();
		final Set<SliceNDiceZoneType> zoneTypes = snd.getZoneTypes();

		for (final SliceNDiceZoneType zoneType : zoneTypes) {
			// Only the first zone type whose ID equals the feed ID contributes, since the loop
			// stops there. A feed with no matching zone yields an empty list.
			if (zoneType.getID().equals(feed.getID())) {
				final SliceNDiceZone zone = (SliceNDiceZone) snd.getZone(zoneType);
				elements.addAll(zone.internalGetElements());
				break;
			}
		}
		return elements;
	}

	private static List<SliceNDiceElement> getAllSliceNDiceElements(ISliceNDice snd) {
		final List<SliceNDiceElement> elements = new ArrayList<>();
		final Set<SliceNDiceZoneType> zoneTypes = snd.getZoneTypes();

		// Elements are gathered zone by zone in the iteration order of getZoneTypes().
		for (final SliceNDiceZoneType zoneType : zoneTypes) {
			final SliceNDiceZone zone = (SliceNDiceZone) snd.getZone(zoneType);
			elements.addAll(zone.internalGetElements());
		}
		return elements;
	}
}
