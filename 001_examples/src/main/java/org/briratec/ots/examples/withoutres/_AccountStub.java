/*
 * Client-side proxy for a remote Account: each of balance, credit and debit either marshals the
 * call into a CORBA request to the server or, when the object lives in this process, hands it
 * straight to the local servant. Every operation runs inside a retry loop that picks one of these
 * two paths on each pass, so a request the ORB asks to resend, or a local servant that cannot be
 * obtained, simply starts another pass. The static _opsClass, loaded once, is the operations
 * interface the ORB checks the local servant against.
 */
package org.briratec.ots.examples.withoutres;

public class _AccountStub extends org.omg.CORBA.portable.ObjectImpl
        implements Account 
{
    public _AccountStub()
{
    }


    /**
     * Returns the shared static array of repository ids rather than a copy, so callers must not
     * change it.
     */
    public String[] _ids()
    { return _ids_list; }

    /**
     * The second id marks Account as a CosTransactions TransactionalObject, so the ORB treats it
     * as transactional as well as an Account.
     */
    static final String[] _ids_list =
    {
        "IDL:org/briratec/ots/examples/withoutres/Account:1.0",
        "IDL:omg.org/CosTransactions/TransactionalObject:1.0"
    }
    ;

    public float balance()
{
        // Each pass re-checks whether the target is local; both the remarshal path and the
        // missing-servant path rely on this loop to try again.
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
                // The true flag asks for a reply, which is needed because balance returns a value.
                _output = this._request("balance" , true );
                _input  = this._invoke ( _output );
                // The reply body is a single float, read in the same order the server wrote it.
                return _input.read_float();

            }
            catch ( org.omg.CORBA.portable.ApplicationException _ex )
            {
                // balance declares no user exceptions, so any user exception the server raises is
                // reported as a CORBA UNKNOWN carrying its repository id.
                String _exception_id = _ex.getId();
                throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+ _exception_id);
            }
            catch( org.omg.CORBA.portable.RemarshalException _rm )
            {
                // The ORB throws RemarshalException when the request must be sent again, for
                // example after a forward to another location; the loop resends it.
                continue;
            }
            finally
            {
                // Runs on every exit from the try, including return and thrown exceptions, so the
                // reply stream is always handed back to the ORB.
                this._releaseReply( _input );

            }
        }

        // Local path: asks the ORB for the in-process servant, checked against the
        // AccountOperations interface.
        org.omg.CORBA.portable.ServantObject _so =
                    this._servant_preinvoke( "balance", _opsClass );

        // No usable servant means the call cannot be made locally, so the loop goes round and asks
        // _is_local again.
        if ( _so == null )
        {
            continue;
        }

        AccountOperations _self =(AccountOperations)_so.servant;
        try
        {
            return _self.balance();
        }
        finally
        {
             // Every successful preinvoke is paired with a postinvoke, even when the servant
             // throws.
             this._servant_postinvoke(_so );
        }

        }

    }

    public void credit(float m)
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
                _output = this._request("credit" , true );
                _output.write_float(m);
                // credit returns nothing, but the reply is still kept in _input so the finally
                // block can release it.
                _input  = this._invoke ( _output );
                return;

            }
            catch ( org.omg.CORBA.portable.ApplicationException _ex )
            {
                String _exception_id = _ex.getId();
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
                    this._servant_preinvoke( "credit", _opsClass );

        if ( _so == null )
        {
            continue;
        }

        AccountOperations _self =(AccountOperations)_so.servant;
        try
        {
            _self.credit(m);
            return;

        }
        finally
        {
             this._servant_postinvoke(_so );
        }

        }

    }

    public void debit(float m)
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
                _output = this._request("debit" , true );
                _output.write_float(m);
                _input  = this._invoke ( _output );
                return;

            }
            catch ( org.omg.CORBA.portable.ApplicationException _ex )
            {
                String _exception_id = _ex.getId();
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
                    this._servant_preinvoke( "debit", _opsClass );

        if ( _so == null )
        {
            continue;
        }

        AccountOperations _self =(AccountOperations)_so.servant;
        try
        {
            _self.debit(m);
            return;

        }
        finally
        {
             this._servant_postinvoke(_so );
        }

        }

    }

    /**
     * Static fields are initialised in textual order, so operationsClassCache is still null here
     * and classForName always runs once when the class loads.
     */
    private static final Class _opsClass =
        (_AccountStub.operationsClassCache == null)
            ? (operationsClassCache = classForName("org.briratec.ots.examples.withoutres.AccountOperations"))
            : _AccountStub.operationsClassCache;

    static Class operationsClassCache;

    /**
     * Turns a missing class into a NoClassDefFoundError, an unchecked error, so the static
     * initialiser above needs no checked-exception handling.
     */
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
