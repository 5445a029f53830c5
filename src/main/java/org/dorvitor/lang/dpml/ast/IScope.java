package org.dorvitor.lang.dpml.ast;

/**
 * A node that holds assignments.
 */
public interface IScope
	{
	}
