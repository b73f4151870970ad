/*
 * Wraps a NotExistingAccount in a mutable value field so it can travel as a Streamable, delegating
 * reading, writing and the TypeCode to NotExistingAccountHelper.
 */
package org.briratec.ots.examples.xa;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class NotExistingAccountHolder implements Streamable {

	public NotExistingAccount value;

	public NotExistingAccountHolder() { }

	public NotExistingAccountHolder( NotExistingAccount initial ) {
		value = initial;
	}

	/* Streamable Methods */
	public void _read(InputStream input) {
        // Replaces value with a new exception decoded from input, dropping the previous value.
        value = NotExistingAccountHelper.read( input );
	}

	public void _write(OutputStream output) {
		NotExistingAccountHelper.write( output, value );
	}

	public TypeCode _type() {
		return NotExistingAccountHelper.type();
	}
} // class NotExistingAccountHolder
