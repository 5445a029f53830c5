/*
 * A variable evaluated within a request context and run state, for a representation of the
 * requested class.
 */
package org.dorvitor.lang.dpml.ast;

import org.dorvitor.lang.dpml.endpoint.*;
import org.dorvitor.layer0.nkf.*;

/**
 * A variable that is evaluated to a value.
 */
public interface IValueVariable extends IVariable
	{
	IValue getValue(INKFRequestContext aContext, RuntimeState aState, Class aRepresentationClass) throws NKFException;
	}
