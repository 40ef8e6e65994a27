/*
 * Wraps any item of type T with the time it was collected, and is Serializable so it can be stored
 * or passed as one value.
 */
package com.smart.entity_v1;

import java.io.Serializable;

public class CollectionNews<T> implements Serializable {
	private String collection_time;
	private T t;
	public String getCollection_time() {
		return collection_time;
	}
	public void setCollection_time(String collection_time) {
		this.collection_time = collection_time;
	}
	public T getT() {
		return t;
	}
	public void setT(T t) {
		this.t = t;
	}
}
