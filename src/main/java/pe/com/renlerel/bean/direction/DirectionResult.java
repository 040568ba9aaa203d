/*
 * Holds a parsed directions response, made of a status and a list of routes, and picks from those
 * routes the overview polyline of the shortest or longest one, measured by the distance of each
 * route's first leg.
 */
package pe.com.renlerel.bean.direction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Result instance
 */
public class DirectionResult {

	/**
	 * Chooses which end of the distance ordering getRouteOverviewDistance returns.
	 */
	public enum DirectionOverview {
		MINOR, // Minor overview (shorter route)
		MAJOR // Major overview (longer route)
	}

	/**
	 * @uml.property  name="routes"
	 * @uml.associationEnd  multiplicity="(0 -1)" ordering="true" elementType="pe.com.renlerel.bean.direction.DirectionResultRoute"
	 */
	public List<DirectionResultRoute> routes;
	
	/**
	 * @uml.property  name="status"
	 */
	public String status;

	/**
	 * Sacar indicador de ruta
	 */
	public String getRouteOverviewDistance(DirectionOverview typeDirectionOverview) {
		// Stays null unless status equals OK, ignoring case, and routes is non-null.
		String loRetorno = null;

		if (status.toUpperCase().equals("OK")) {
			//Sacar lista de distancias, duraciones, overviewpolyline
			List<Double> loListKmRoute = new ArrayList<Double>();
			HashMap<Double, Double> loHashDuration = new HashMap<Double, Double>();
			// Both maps are keyed by distance, so when two routes have equal first-leg distances,
			// the later route's duration and polyline replace the earlier one's.
			HashMap<Double, String> loHashOverviewPolyline = new HashMap<Double, String>();
			if (routes != null) {
				for (int i = 0; i < routes.size(); i++) {
					// Only the first leg of each route is measured.
					double loRouteDistance =routes.get(i).legs.get(0).distance.value;
					double loDuration =routes.get(i).legs.get(0).duration.value;
					String loRouteOverview = routes.get(i).overview_polyline.points;
					loListKmRoute.add(loRouteDistance);
					loHashDuration.put(loRouteDistance, loDuration);
					loHashOverviewPolyline.put(loRouteDistance, loRouteOverview);
				}
				//Asignar a variables principales
				loRetorno = loHashOverviewPolyline.get((double) 0);
				double loDistance = (double) 0;
				double loDuration = (double) 0;
				// If status is OK but routes is empty, get(0) throws IndexOutOfBoundsException.
				loDistance = loListKmRoute.get(0);
				loDuration = loHashDuration.get(loDistance);
				//Obtener menor y mayor
				switch (typeDirectionOverview) {
				case MINOR:
					// Example: distances 5200, 3100 and 8000 sort to 3100, 5200, 8000, so MINOR
					// returns the polyline of the 3100 route. MAJOR reverses that order and
					// returns the polyline of the 8000 route.
					Collections.sort(loListKmRoute);
					loDistance = loListKmRoute.get(0);
					loDuration = loHashDuration.get(loDistance);
					loRetorno = loHashOverviewPolyline.get(loDistance);
					break;
				case MAJOR:
					Collections.sort(loListKmRoute);
					Collections.reverse(loListKmRoute);
					loDistance = loListKmRoute.get(0);
					loDuration = loHashDuration.get(loDistance);
					loRetorno = loHashOverviewPolyline.get(loDistance);
					break;
				}
			}
		}

		return loRetorno;
	}

}
