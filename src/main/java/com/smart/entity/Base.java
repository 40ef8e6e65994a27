/*
 * Serializable root for entities, carrying a shared UTF-8 charset name.
 */
package com.smart.entity;

import java.io.Serializable;

public class Base implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String UTF8 = "UTF-8"; 

}
