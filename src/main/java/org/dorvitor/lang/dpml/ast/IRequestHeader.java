/*
 * An argument whose value goes into a request header, with a sticky flag.
 */
package org.dorvitor.lang.dpml.ast;

/**
 * A named header of a request; a sticky one is kept by the requests that it makes.
 */
public interface IRequestHeader extends IArgument
	{
	boolean isSticky();
	}
