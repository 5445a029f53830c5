/*
 * Pairs an argument's name with the variable that supplies its value.
 */
package org.dorvitor.lang.dpml.ast;

/**
 * A named argument of a request.
 */
public interface IArgument
	{
	String getName();
	IVariable getVariable();
	}
