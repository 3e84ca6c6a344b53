/*
 * Mutable holder for one string whose value can be reassigned.
 */
package com.milenor;

final class StringHolder {

	String value;

	StringHolder(String paramString) {
		value = paramString;
	}
}
