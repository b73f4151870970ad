/*
 * Client-side CORBA proxy for a remote or colocated Account, exposing balance, credit and debit.
 * Each operation runs the same loop: if the target is not local it marshals the call with
 * _request, sends it with _invoke and reads the reply. Otherwise it borrows the colocated servant
 * through _servant_preinvoke and calls it directly through the AccountOperations interface. A
 * RemarshalException or a null ServantObject sends control round the loop again. The _opsClass
 * value used for the local path is resolved once, during static initialization.
 */
package org.briratec.ots.examples.subtrx;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _AccountStub
    extends ObjectImpl
    implements Account
{
    /**
     * Repository IDs this stub answers to, most derived first; the second entry marks Account as
     * inheriting the CosTransactions TransactionalObject interface.
     */
    static final String _ids_list[] =
    {
        "IDL:org/briratec/ots/examples/subtrx/Account:1.0",
            "IDL:omg.org/CosTransactions/TransactionalObject:1.0"
    };

    public String[] _ids()
    {
        // Hands back the shared static array itself, not a copy.
        return _ids_list;
    }


    public float balance()
    {
        // The loop exists only to retry: a RemarshalException or a null ServantObject falls
        // through to another pass, and every other outcome returns or throws.
        while ( true )
        {
            if ( ! this._is_local() )
            {
                InputStream _input = null;
                try
                {
                    // The true flag asks for a reply, which _invoke returns as the stream the
                    // float result is then read from.
                    OutputStream _output = this._request( "balance", true );
                    _input = this._invoke( _output );
                    return _input.read_float();
                }
                catch ( RemarshalException _rx )
                {
                }
                catch ( ApplicationException _ax )
                {
                    // Account declares no user exceptions, so any application exception is
                    // reported as a CORBA UNKNOWN system exception carrying its repository id.
                    String _id = _ax.getId();
                    throw new UNKNOWN
                        ("Unexpected User Exception: " + _id);
                }
                finally
                {
                    // Runs on every exit, including when _request throws before _input is assigned
                    // and it is still null.
                    this._releaseReply( _input );
                }
            }
            else
            {
                // _servant_preinvoke lends the colocated servant for this one operation; null
                // means the local path cannot be used now, so the loop retries and rechecks
                // _is_local.
                ServantObject _so =
                    this._servant_preinvoke( "balance", _opsClass );
                if ( _so == null )
                {
                    continue;
                }
                AccountOperations _self =
                    (AccountOperations)_so.servant;
                try
                {
                    return _self.balance(
                        );
                }
                finally
                {
                    // Pairs with the preinvoke call and runs even if the servant throws, so the
                    // borrowed servant is always handed back.
                    this._servant_postinvoke( _so );
                }
            }
        }
    }

    public void credit
        (
            float value
        )
    {
        while ( true )
        {
            if ( ! this._is_local() )
            {
                InputStream _input = null;
                try
                {
                    OutputStream _output = this._request( "credit", true );
                    // The argument must be written after _request creates the request and before
                    // _invoke sends it; the reply carries no result, so it is only released.
                    _output.write_float( value );
                    _input = this._invoke( _output );
                    return;
                }
                catch ( RemarshalException _rx )
                {
                }
                catch ( ApplicationException _ax )
                {
                    String _id = _ax.getId();
                    throw new UNKNOWN
                        ("Unexpected User Exception: " + _id);
                }
                finally
                {
                    this._releaseReply( _input );
                }
            }
            else
            {
                ServantObject _so =
                    this._servant_preinvoke( "credit", _opsClass );
                if ( _so == null )
                {
                    continue;
                }
                AccountOperations _self =
                    (AccountOperations)_so.servant;
                try
                {
                    _self.credit
                    (
                        value
                    );
                    return;
                }
                finally
                {
                    this._servant_postinvoke( _so );
                }
            }
        }
    }

    /**
     * Follows the same retry pattern as credit, differing only in the operation name sent and the
     * servant method called.
     */
    public void debit
        (
            float value
        )
    {
        while ( true )
        {
            if ( ! this._is_local() )
            {
                InputStream _input = null;
                try
                {
                    OutputStream _output = this._request( "debit", true );
                    _output.write_float( value );
                    _input = this._invoke( _output );
                    return;
                }
                catch ( RemarshalException _rx )
                {
                }
                catch ( ApplicationException _ax )
                {
                    String _id = _ax.getId();
                    throw new UNKNOWN
                        ("Unexpected User Exception: " + _id);
                }
                finally
                {
                    this._releaseReply( _input );
                }
            }
            else
            {
                ServantObject _so =
                    this._servant_preinvoke( "debit", _opsClass );
                if ( _so == null )
                {
                    continue;
                }
                AccountOperations _self =
                    (AccountOperations)_so.servant;
                try
                {
                    _self.debit
                    (
                        value
                    );
                    return;
                }
                finally
                {
                    this._servant_postinvoke( _so );
                }
            }
        }
    }

    // Operations interface used for colocated (local) invocations
    private static final Class _opsClass =
        _AccountStub.accountOperationsClass == null
        ? ( accountOperationsClass = _AccountStub.loadClass
            (
                "org.briratec.ots.examples.subtrx.AccountOperations"
                ) )
        : _AccountStub.accountOperationsClass;
      /**
       * Has no initializer and is declared after _opsClass, so it is still null when _opsClass is
       * initialized; that initializer therefore calls loadClass and stores the result here.
       */
      static Class accountOperationsClass;


    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ee)
        {
            // Turns a missing class into an Error, so a failed lookup during static initialization
            // stops the stub class from initializing rather than leaving _opsClass null.
            throw new NoClassDefFoundError(ee.getMessage());
        }
    }
}
