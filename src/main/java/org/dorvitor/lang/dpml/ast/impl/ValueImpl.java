/*
 * Immutable pair of a representation and its ResponseMeta, made from a sourced response or from a
 * literal.
 */
package org.dorvitor.lang.dpml.ast.impl;

import org.dorvitor.lang.dpml.ast.*;
import org.dorvitor.request.*;

/**
 * A representation with its metadata.
 */
public class ValueImpl implements IValue
	{
	private final Object mRepresentation;
	private final ResponseMeta mMeta;

	public ValueImpl(Object aRepresentation, ResponseMeta aMeta)
		{
		mRepresentation = aRepresentation;
		mMeta = aMeta;
		}

	public Object getRepresentation()
		{
		return mRepresentation;
		}

	/**
	 * DPMLUtils.createResponseWithMetaData reads user metadata from this, so a value that becomes
	 * a response needs a non-null meta.
	 */
	public ResponseMeta getMeta()
		{
		return mMeta;
		}
	}
