/*
 * Converts the NotExistingAccount user exception to and from CORBA Anys and streams, and supplies
 * its TypeCode and repository id. On the wire the exception is only its repository id string:
 * write emits id(), and read compares the incoming string with it, throwing MARSHAL on a mismatch.
 * extract first checks the Any's type against type(). When the org.briratec.orb.core.Any class is
 * loadable and in use, extract reuses a holder cached in the Any or decodes once and stores one;
 * otherwise it decodes from the Any's input stream. type() builds the TypeCode lazily under a lock
 * on the TypeCode class.
 */
package org.briratec.ots.examples.xa;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public class NotExistingAccountHelper
{
    /** helper for briratec extract*/
    private static final boolean HAS_BRIRATEC;
    static
    {
        boolean hasBriratec = false;
        try 
        {
            // A load failure is the normal case with other ORB classes on the classpath, and it
            // just leaves the flag false.
            Thread.currentThread().getContextClassLoader().
                      loadClass("org.briratec.orb.core.Any");
            hasBriratec = true;
        } 
        catch (ClassNotFoundException cnfex) 
        {
            // we have no briratec fast any methods available
        }
        HAS_BRIRATEC = hasBriratec;
    }

    /**
     * Cached exception TypeCode, null until the first type() call finishes building it.
     */
    private static TypeCode _tc = null;

    /**
     * Guards against re-entering type() while the TypeCode is being built; a nested call on the
     * same thread gets a recursive TypeCode for id() instead of recursing.
     */
    private static boolean _working = false;

    public static void insert
        ( Any any,
            NotExistingAccount s
                    )
    {
        // The holder reports type() as its TypeCode, so the Any's type matches what extract checks
        // for.
        any.insert_Streamable( new NotExistingAccountHolder(s) );
    }

    public static NotExistingAccount extract
        ( Any any
            )
    {
        // Rejects any Any whose TypeCode is not equivalent to this exception's, before any
        // decoding happens.
        if ( !any.type().equivalent( type() ) )
            {
                throw new MARSHAL();
            }
        if (HAS_BRIRATEC && any instanceof org.briratec.orb.core.Any) 
        {
            // the briraTec Any may hold the holder itself: the fast way
            org.briratec.orb.core.Any o_any = (org.briratec.orb.core.Any)any;
            try 
            {
                // first try to get the holder via streamable
                Streamable  holder = o_any.extract_Streamable();
                // Only a holder of this exact class is used; any other streamable falls through to
                // decoding.
                if (holder instanceof NotExistingAccountHolder) 
                {
                   return ((NotExistingAccountHolder)holder).value;
                }
            } 
            catch (BAD_INV_ORDER bioex)
            {
                // ignore this briratec internal exception. the any
                // contains no streamable
            }

            // if we get here, the any contains no holder, we must
            // create it first
            NotExistingAccountHolder h = 
                new NotExistingAccountHolder( read(any.create_input_stream()) );
            // fill the any as shortcut for further uses
            o_any.insert_Streamable( h );
            // Later extract calls on the same Any find this holder at the instanceof check and
            // skip decoding.
            return h.value;
        }
        // the official way
        return read( any.create_input_stream() );
    }

    public static TypeCode type()
    {
        if (_tc == null)
            {
                // The lock object is the TypeCode Class, looked up and cached in typeCodeClass on
                // first use; the second null test inside the block returns a TypeCode that another
                // thread finished while this one waited.
                synchronized( typeCodeClass == null ?
                                typeCodeClass = classForName( "org.omg.CORBA.TypeCode" ) :
                                typeCodeClass
                                )
                    {
                        if( _tc != null)
                            {
                                return _tc;
                            }

                        // Reached only when building the TypeCode calls back into type() on the
                        // same thread, because the lock is reentrant; the answer is a recursive
                        // TypeCode that refers to id().
                        if (_working) {
                            return ORB.init().create_recursive_tc( id() );
                        }
                        _working = true;
                        ORB orb = ORB.init();
                        // Zero members: the exception TypeCode carries only the id and name,
                        // matching read and write, which move nothing but the id string.
                        StructMember[] _members = new StructMember [0];
                        _tc = orb.create_exception_tc( id(),
                                                        "NotExistingAccount",
                                                        _members);
                        _working = false;
                    }
            }
        return _tc;
    }

    public static String id()
    {
        return "IDL:org/briratec/ots/examples/xa/NotExistingAccount:1.0";
    }

    public static NotExistingAccount read( org.omg.CORBA.portable.InputStream istream )
    {
        NotExistingAccount new_one = new NotExistingAccount();

        // The exception body on the stream is just its repository id, so any other string, such as
        // another exception's id, throws MARSHAL.
        if ( !istream.read_string ().equals (id()) )
            throw new MARSHAL();

        return new_one;
    }

    public static void write( org.omg.CORBA.portable.OutputStream ostream, NotExistingAccount value )
    {
        ostream.write_string( id() );
    }

    static Class classForName( String name)
    {
        try
            {
                return Class.forName( name );
            }
        catch( ClassNotFoundException cnfe )
            {
                // Turns the checked lookup failure into an Error, so callers such as the
                // synchronized expression in type() need not handle it.
                throw new NoClassDefFoundError( cnfe.getMessage() );
            }
    }

    /**
     * Lazily filled cache of the TypeCode Class, used only as the lock object in type().
     */
    static Class typeCodeClass;

} // class NotExistingAccountHelper
