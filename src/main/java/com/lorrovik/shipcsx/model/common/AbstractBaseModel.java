package com.lorrovik.shipcsx.model.common;

/**
 * This can be used as a base Model for other models;
 * Anything that to be shared between other models can be added.
 */
public class AbstractBaseModel {
	

}
