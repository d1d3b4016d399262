/* Replacement of the maker's shared library, written for this project from its callers. */
package com.tordarix.callback;

public interface FuncionGet<T> {
	T get();
}
