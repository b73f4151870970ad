/*
 * Client-side proxy for an Account object; it forwards balance, credit and debit either as a
 * marshalled request or as a direct call on a colocated servant. Each method loops. When the
 * target is remote, it sends a request named after the operation and, on a RemarshalException,
 * goes round again to rebuild and resend. When the target is local, it asks for the servant as
 * AccountOperations and starts over if none is handed out. Any user exception in the reply becomes
 * UNKNOWN carrying the exception id, because this stub maps no user exceptions.
 */
package org.briratec.ots.examples.xa;

import org.omg.CORBA.portable.ObjectImpl;

public class _AccountStub extends ObjectImpl implements Account {

    /**
     * Returns the shared static array itself rather than a copy; ObjectImpl uses this list to
     * answer type checks such as _is_a.
     */
    public String[] _ids ()
    {
        return _ids_list;
    }

    public float balance()
    {
        // The loop ends only by return or throw; a remarshal or a missing local servant starts the
        // next pass.
        while(true)
            {
                // _is_local is asked again on every pass, so a retry may switch between the remote
                // and local paths.
                if( !_is_local() )
                    {
                        org.omg.CORBA.portable.InputStream _input = null;
                        try
                            {
                                // Passing true asks for a response, so _invoke waits for the reply
                                // and the float result can be read from it.
                                org.omg.CORBA.portable.OutputStream _output = _request("balance",true);
                                _input = _invoke(_output);
                                return _input.read_float();
                            }
                        catch( org.omg.CORBA.portable.RemarshalException _remarshal)
                            {
                                // use the while loop
                            }
                        catch( org.omg.CORBA.portable.ApplicationException _ax)
                            {
                                String _exception_id = _ax.getId();
                                throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_exception_id);
                            }
                        finally
                            {
                                // Runs on every exit from the try, including the remarshal retry,
                                // and hands the reply stream back; _input is still null when the
                                // failure came before _invoke returned.
                                _releaseReply(_input);
                            }
                    }
                else
                    {
                        // Asks for the local servant as an AccountOperations; null means no
                        // servant was handed out, so the loop starts over and checks _is_local
                        // again.
                        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("balance",_opsClass);
                        if( _so == null )
                            {
                                continue;
                            }
                        AccountOperations _self = (AccountOperations) _so.servant;
                        try
                            {
                                return _self.balance();
                            }
                        finally
                            {
                                // Must pair with every non-null _servant_preinvoke, so it sits in
                                // finally and also runs when the servant throws.
                                _servant_postinvoke(_so);
                            }
                    }

            }
    }

    public void credit(float value)
    {
        while(true)
            {
                if( !_is_local() )
                    {
                        org.omg.CORBA.portable.InputStream _input = null;
                        try
                            {
                                org.omg.CORBA.portable.OutputStream _output = _request("credit",true);
                                // The float amount is the only argument, and it must be written
                                // after _request and before _invoke so it is part of the sent
                                // request.
                                _output.write_float(value);
                                _input = _invoke(_output);
                                // Nothing is read back: credit returns no value, so success is
                                // just a completed _invoke.
                                return;
                            }
                        catch( org.omg.CORBA.portable.RemarshalException _remarshal)
                            {
                                // use the while loop
                            }
                        catch( org.omg.CORBA.portable.ApplicationException _ax)
                            {
                                String _exception_id = _ax.getId();
                                throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_exception_id);
                            }
                        finally
                            {
                                _releaseReply(_input);
                            }
                    }
                else
                    {
                        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("credit",_opsClass);
                        if( _so == null )
                            {
                                continue;
                            }
                        AccountOperations _self = (AccountOperations) _so.servant;
                        try
                            {
                                _self.credit(value);
                                return;
                            }
                        finally
                            {
                                _servant_postinvoke(_so);
                            }
                    }

            }
    }

    public void debit(float value)
    {
        while(true)
            {
                if( !_is_local() )
                    {
                        org.omg.CORBA.portable.InputStream _input = null;
                        try
                            {
                                // Mirrors credit with only the operation name changed; both send
                                // one float and expect an empty reply.
                                org.omg.CORBA.portable.OutputStream _output = _request("debit",true);
                                _output.write_float(value);
                                _input = _invoke(_output);
                                return;
                            }
                        catch( org.omg.CORBA.portable.RemarshalException _remarshal)
                            {
                                // use the while loop
                            }
                        catch( org.omg.CORBA.portable.ApplicationException _ax)
                            {
                                String _exception_id = _ax.getId();
                                throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_exception_id);
                            }
                        finally
                            {
                                _releaseReply(_input);
                            }
                    }
                else
                    {
                        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("debit",_opsClass);
                        if( _so == null )
                            {
                                continue;
                            }
                        AccountOperations _self = (AccountOperations) _so.servant;
                        try
                            {
                                _self.debit(value);
                                return;
                            }
                        finally
                            {
                                _servant_postinvoke(_so);
                            }
                    }

            }
    }

    /**
     * Resolved once during class initialization through classForName and cached in
     * accountOperationsClass; _servant_preinvoke receives it as the type the local servant must
     * have.
     */
    private static final Class _opsClass = (_AccountStub.accountOperationsClass == null ?
                                            (_AccountStub.accountOperationsClass = classForName("org.briratec.ots.examples.xa.AccountOperations")) :
                                            _AccountStub.accountOperationsClass);

    /**
     * Besides the Account id, the object also reports itself as a CosTransactions
     * TransactionalObject.
     */
    static final String[] _ids_list =
    {
        "IDL:org/briratec/ots/examples/xa/Account:1.0",
        "IDL:omg.org/CosTransactions/TransactionalObject:1.0"
    };

    static Class classForName( String name)
    {
        try
            {
                return Class.forName( name );
            }
        catch( ClassNotFoundException cnfe )
            {
                // This runs during static initialization of _opsClass, so a missing
                // AccountOperations class makes loading the stub itself fail.
                throw new NoClassDefFoundError( cnfe.getMessage() );
            }
    }

    /**
     * Cache for the AccountOperations Class, assigned when _opsClass is initialized.
     */
    static Class accountOperationsClass;

} // class _AccountStub
