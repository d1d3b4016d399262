/* Replacement of the maker's shared library, written for this project from its callers. */
package com.tordarix.callback;

public interface FunctionSet<T> {
	void set(T value);
}
