/*
 * Holds a directions response, a status plus a list of routes, and picks one route's encoded
 * overview polyline by the distance of its first leg. getRouteOverviewDistance collects each
 * route's first-leg distance, keys that route's duration and polyline by the distance, sorts the
 * distances, and returns the polyline for the shortest (MINOR) or longest (MAJOR) one.
 */
package com.fenlero.driver.bean.direction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectionResult {


	/**
	 * Chooses which end of the sorted distance list getRouteOverviewDistance reads from.
	 */
	public enum DirectionOverview
	{
		MINOR,
		MAJOR
	}
	
	public List<DirectionResultRoute> routes;	
	public String status; 
			
	public String getRouteOverviewDistance(DirectionOverview directionOverview)
	{
		String result = null;
		
		// Any status other than OK (case-insensitive) returns null, and so do null routes.
		if (status.toUpperCase().equals("OK"))
		{
			List<Double> listTmp = new ArrayList<Double>();
			
			Map<Double, Double> map_distance  = new HashMap<Double, Double>();
			Map<Double, String> map_polyline  = new HashMap<Double, String>();
			String polyline_minor;
			String polyline_major;
			double distance_minor = 0;
			double duration_minor;
			double distance_major;
			double duration_major;
					
			if (routes != null)
			{
				
				for(int x = 0; x < routes.size(); x++)
				{
					// Only the first leg of each route counts, so this is that leg's distance
					// value rather than a sum over all legs.
					double distance = routes.get(x).legs.get(0).distance.value;
					double duration = routes.get(x).legs.get(0).duration.value;
					String polyline = routes.get(x).overview_polyline.points;
					
					listTmp.add(distance);
					map_distance.put(distance, duration);
					// The maps are keyed by distance, so when two routes share a distance, the
					// later route's polyline replaces the earlier one.
					map_polyline.put(distance, polyline);
				}
				
			    distance_minor = listTmp.get(0);
				duration_minor = map_distance.get(distance_minor);
				polyline_minor = map_polyline.get(distance_minor);
				
				distance_major = listTmp.get(0);
				duration_major = map_distance.get(distance_major);
				polyline_major = map_polyline.get(distance_major);
				
				switch (directionOverview)
				{
					case MINOR:
						// Example: distances 5000, 3200 and 7100 sort to 3200, 5000, 7100. MINOR
						// returns the polyline of the 3200 route, and MAJOR, after reversing,
						// returns the 7100 one.
						Collections.sort(listTmp);
						
						distance_minor   = listTmp.get(0);
						duration_minor   = map_distance.get(distance_minor);
						polyline_minor   = map_polyline.get(distance_minor);
						
						result =  polyline_minor;
						break;
						
					case MAJOR:
						Collections.sort(listTmp);
						Collections.reverse(listTmp);
						
						distance_major = listTmp.get(0);
						duration_major = map_distance.get(distance_major);
						polyline_major = map_polyline.get(distance_major);
						
						result =  polyline_major;
						break;
				}
				
			}
		}
		
		return result;
	}
}
