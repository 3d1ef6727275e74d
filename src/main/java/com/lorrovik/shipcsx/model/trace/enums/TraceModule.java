package com.lorrovik.shipcsx.model.trace.enums;

/**
 * The Enum TraceModule.
 */
public enum TraceModule {
	/**
	 * This is the only module constant, so any switch over TraceModule has a single case.
	 */
	INTERMODAL
}
