/*
 * Pairs a representation with the response metadata that came with it.
 */
package org.dorvitor.lang.dpml.ast;

import org.dorvitor.request.*;

/**
 * A representation with the metadata of the response it came from.
 */
public interface IValue
	{
	Object getRepresentation();
	ResponseMeta getMeta();
	}
