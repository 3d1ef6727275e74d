package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The Class RouteDetails.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RouteDetails implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The destination switch road. */
	@JsonProperty("destinationSwitchRoad")
	private String destinationSwitchRoad;

	/** The origin switch road. */
	@JsonProperty("originSwitchRoad")
	private String originSwitchRoad;

	/** The full route. */
	@JsonProperty("fullRoute")
	private String fullRoute;

	/**
	 * Gets the destination switch road.
	 *
	 * @return the destinationSwitchRoad
	 */
	public String getDestinationSwitchRoad() {
		// JSON names match the field names explicitly, so renaming a field does not change the
		// wire format.
		return destinationSwitchRoad;
	}

	/**
	 * Sets the destination switch road.
	 *
	 * @param destinationSwitchRoad
	 *            the destinationSwitchRoad to set
	 */
	public void setDestinationSwitchRoad(String destinationSwitchRoad) {
		this.destinationSwitchRoad = destinationSwitchRoad;
	}

	/**
	 * Gets the origin switch road.
	 *
	 * @return the originSwitchRoad
	 */
	public String getOriginSwitchRoad() {
		return originSwitchRoad;
	}

	/**
	 * Sets the origin switch road.
	 *
	 * @param originSwitchRoad
	 *            the originSwitchRoad to set
	 */
	public void setOriginSwitchRoad(String originSwitchRoad) {
		this.originSwitchRoad = originSwitchRoad;
	}

	/**
	 * Gets the full route.
	 *
	 * @return the fullRoute
	 */
	public String getFullRoute() {
		// Returned as received, with no parsing into route segments.
		return fullRoute;
	}

	/**
	 * Sets the full route.
	 *
	 * @param fullRoute
	 *            the fullRoute to set
	 */
	public void setFullRoute(String fullRoute) {
		this.fullRoute = fullRoute;
	}

}
