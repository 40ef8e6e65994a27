package com.norvolin.entity;

import java.io.Serializable;

/**
 * Serializable root for the weather entities.
 */
public class Base implements Serializable {

	private static final long serialVersionUID = 1L;

}
