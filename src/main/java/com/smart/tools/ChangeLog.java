/*
 * Declares an empty public class with no fields or methods.
 */
package com.smart.tools;

public class ChangeLog {
}
