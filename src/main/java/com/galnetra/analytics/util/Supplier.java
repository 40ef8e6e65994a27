/*
 * Lazily yields a value; Logs uses it to read the current config.
 */
package com.galnetra.analytics.util;

public interface Supplier<T> {
	T get();
}
