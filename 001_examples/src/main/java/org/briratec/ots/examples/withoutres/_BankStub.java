/*
 * Client-side proxy for a remote Bank that opens and looks up accounts by name. It follows the
 * same pattern as the Account proxy: a retry loop that sends a marshalled request when the bank is
 * remote and calls the in-process servant directly when it is local. Account references in replies
 * are turned into usable objects through AccountHelper. Only get_account maps a server user
 * exception back to its declared Java type.
 */
package org.briratec.ots.examples.withoutres;

public class _BankStub extends org.omg.CORBA.portable.ObjectImpl
        implements Bank 
{
    public _BankStub()
    {
    }


    public String[] _ids()
    { return _ids_list; }

    /**
     * Unlike Account, Bank lists no TransactionalObject id, so it is not marked as transactional.
     */
    static final String[] _ids_list =
    {
        "IDL:org/briratec/ots/examples/withoutres/Bank:1.0"
    }
    ;

    public Account create_account(String name)
    {
        while (true)
        {
        if (!this._is_local())
        {
            org.omg.CORBA.portable.OutputStream _output =
                null;
            org.omg.CORBA.portable.InputStream _input =
                null;

            try
            {
                // The name is written after the request header and is the only argument the server
                // reads.
                _output = this._request("create_account" , true );
                _output.write_string(name);
                _input  = this._invoke ( _output );
                // The reply holds an object reference, which AccountHelper unmarshals into an
                // Account proxy.
                return AccountHelper.read ( _input );

            }
            catch ( org.omg.CORBA.portable.ApplicationException _ex )
            {
                String _exception_id = _ex.getId();
                // create_account declares no user exceptions, so any exception id from the server
                // becomes UNKNOWN.
                throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+ _exception_id);
            }
            catch( org.omg.CORBA.portable.RemarshalException _rm )
            {
                continue;
            }
            finally
            {
                this._releaseReply( _input );

            }
        }

        org.omg.CORBA.portable.ServantObject _so =
                    this._servant_preinvoke( "create_account", _opsClass );

        if ( _so == null )
        {
            continue;
        }

        BankOperations _self =(BankOperations)_so.servant;
        try
        {
            return _self.create_account(name);
        }
        finally
        {
             this._servant_postinvoke(_so );
        }

        }

    }

    public Account get_account(String name) throws
            NotExistingAccount
    {
        while (true)
        {
        if (!this._is_local())
        {
            org.omg.CORBA.portable.OutputStream _output =
                null;
            org.omg.CORBA.portable.InputStream _input =
                null;

            try
            {
                _output = this._request("get_account" , true );
                _output.write_string(name);
                _input  = this._invoke ( _output );
                return AccountHelper.read ( _input );

            }
            catch ( org.omg.CORBA.portable.ApplicationException _ex )
            {
                String _exception_id = _ex.getId();
                // The exception id is compared with the one NotExistingAccountHelper reports; on a
                // match, the exception body is read from the reply stream and rethrown as the
                // declared NotExistingAccount, and any other id becomes UNKNOWN.
                if (_exception_id.equals(NotExistingAccountHelper.id()))
                    throw NotExistingAccountHelper.read(_ex.getInputStream());
                else
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+ _exception_id);
            }
            catch( org.omg.CORBA.portable.RemarshalException _rm )
            {
                continue;
            }
            finally
            {
                this._releaseReply( _input );

            }
        }

        org.omg.CORBA.portable.ServantObject _so =
                    this._servant_preinvoke( "get_account", _opsClass );

        if ( _so == null )
        {
            // No local servant was obtained, so the loop starts over and may take the remote path
            // instead.
            continue;
        }

        BankOperations _self =(BankOperations)_so.servant;
        try
        {
            // On the local path a NotExistingAccount thrown by the servant passes straight to the
            // caller without being marshalled.
            return _self.get_account(name);
        }
        finally
        {
             this._servant_postinvoke(_so );
        }

        }

    }

    /**
     * Loaded once when the class loads, in the same way as the Account stub, so every local call
     * checks the servant against BankOperations.
     */
    private static final Class _opsClass =
        (_BankStub.operationsClassCache == null)
            ? (operationsClassCache = classForName("org.briratec.ots.examples.withoutres.BankOperations"))
            : _BankStub.operationsClassCache;

    static Class operationsClassCache;

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
