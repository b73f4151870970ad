/*
 * Client-side proxy for a Bank; it forwards create_account and get_account by name either as a
 * marshalled request or straight to a colocated servant typed as BankOperations. Both methods use
 * the same retry loop: a RemarshalException resends, and a null servant from _servant_preinvoke
 * starts over. Remote replies are decoded into Account references through AccountHelper. Only
 * get_account maps a user exception: a reply carrying NotExistingAccount's id is rebuilt and
 * rethrown as that checked exception, and any other id becomes UNKNOWN.
 */
package org.briratec.ots.examples.xa;

import org.omg.CORBA.portable.ObjectImpl;

public class _BankStub extends ObjectImpl implements Bank {

    public String[] _ids ()
    {
        return _ids_list;
    }

    public Account create_account(String name)
    {
        while(true)
            {
                if( !_is_local() )
                    {
                        org.omg.CORBA.portable.InputStream _input = null;
                        try
                            {
                                org.omg.CORBA.portable.OutputStream _output = _request("create_account",true);
                                // The account name is the only argument, written before _invoke
                                // sends the request.
                                _output.write_string(name);
                                _input = _invoke(_output);
                                // The reply body is an object reference, which AccountHelper.read
                                // decodes into an Account.
                                return org.briratec.ots.examples.xa.AccountHelper.read(_input);
                            }
                        catch( org.omg.CORBA.portable.RemarshalException _remarshal)
                            {
                                // use the while loop
                            }
                        catch( org.omg.CORBA.portable.ApplicationException _ax)
                            {
                                String _exception_id = _ax.getId();
                                // create_account maps no user exception, so an exception reply
                                // with any id surfaces as UNKNOWN, with the id appended to the
                                // message.
                                throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_exception_id);
                            }
                        finally
                            {
                                _releaseReply(_input);
                            }
                    }
                else
                    {
                        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("create_account",_opsClass);
                        if( _so == null )
                            {
                                continue;
                            }
                        BankOperations _self = (BankOperations) _so.servant;
                        try
                            {
                                return _self.create_account(name);
                            }
                        finally
                            {
                                _servant_postinvoke(_so);
                            }
                    }

            }
    }

    public Account get_account(String name) throws NotExistingAccount
    {
        while(true)
            {
                if( !_is_local() )
                    {
                        org.omg.CORBA.portable.InputStream _input = null;
                        try
                            {
                                org.omg.CORBA.portable.OutputStream _output = _request("get_account",true);
                                _output.write_string(name);
                                _input = _invoke(_output);
                                return org.briratec.ots.examples.xa.AccountHelper.read(_input);
                            }
                        catch( org.omg.CORBA.portable.RemarshalException _remarshal)
                            {
                                // use the while loop
                            }
                        catch( org.omg.CORBA.portable.ApplicationException _ax)
                            {
                                String _exception_id = _ax.getId();
                                // Compares the reply's repository id with
                                // NotExistingAccountHelper.id(); a server answering with
                                // IDL:org/briratec/ots/examples/xa/NotExistingAccount:1.0 takes
                                // this branch.
                                if( _exception_id.equals(org.briratec.ots.examples.xa.NotExistingAccountHelper.id()) )
                                    {
                                        // Decoding reads the id again from the exception stream
                                        // and throws MARSHAL if it differs; the result is a new
                                        // exception with no state beyond its type.
                                        throw org.briratec.ots.examples.xa.NotExistingAccountHelper.read(_ax.getInputStream());
                                    }
                                else
                                    {
                                        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_exception_id);
                                    }
                            }
                        finally
                            {
                                // _input is still null when _invoke throws, as on the user
                                // exception path, and is passed as it is.
                                _releaseReply(_input);
                            }
                    }
                else
                    {
                        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("get_account",_opsClass);
                        if( _so == null )
                            {
                                continue;
                            }
                        BankOperations _self = (BankOperations) _so.servant;
                        try
                            {
                                // On the local path, a NotExistingAccount thrown by the servant
                                // propagates directly, with no marshalling and no id check.
                                return _self.get_account(name);
                            }
                        finally
                            {
                                _servant_postinvoke(_so);
                            }
                    }

            }
    }

    /**
     * Resolved once during class initialization; a missing BankOperations class surfaces as
     * NoClassDefFoundError from classForName.
     */
    private static final Class _opsClass = (_BankStub.bankOperationsClass == null ?
                                            (_BankStub.bankOperationsClass = classForName("org.briratec.ots.examples.xa.BankOperations")) :
                                            _BankStub.bankOperationsClass);

    /**
     * Holds only the Bank interface id; unlike Account, Bank does not also report
     * TransactionalObject.
     */
    static final String[] _ids_list =
    {
        "IDL:org/briratec/ots/examples/xa/Bank:1.0"
    };

    static Class classForName( String name)
    {
        try
            {
                return Class.forName( name );
            }
        catch( ClassNotFoundException cnfe )
            {
                throw new NoClassDefFoundError( cnfe.getMessage() );
            }
    }

    static Class bankOperationsClass;

} // class _BankStub
