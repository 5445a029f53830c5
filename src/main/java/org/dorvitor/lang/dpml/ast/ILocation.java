package org.dorvitor.lang.dpml.ast;

/**
 * Where a node stands in its script; its toString() goes into messages.
 */
public interface ILocation
	{
	}
