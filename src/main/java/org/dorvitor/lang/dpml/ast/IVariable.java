/*
 * Gives a script node's name, its enclosing scope and its place in the script.
 */
package org.dorvitor.lang.dpml.ast;

/**
 * A named node of a DPML script, in the scope that holds it.
 */
public interface IVariable
	{
	String getName();
	IScope getScope();
	ILocation getLocation();
	}
