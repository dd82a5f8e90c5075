/*
 * Callback contract that returns a string value looked up by name.
 */
package org.zenravik.nbf.validate;

public interface ValueGetter { 
	public String get(String name);
}
