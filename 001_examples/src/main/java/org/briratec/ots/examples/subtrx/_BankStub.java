/*
 * Client-side CORBA proxy for a Bank that creates and looks up Account references by name. Each
 * operation loops: remotely it marshals the name, invokes the request and unmarshals an Account
 * reference with AccountHelper. Locally it calls the colocated servant through BankOperations
 * between the preinvoke and postinvoke calls. RemarshalException and a null ServantObject both
 * restart the loop. Only get_account maps a user exception, NotExistingAccount, back to its typed
 * form.
 */
package org.briratec.ots.examples.subtrx;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _BankStub
    extends ObjectImpl
    implements Bank
{
    /**
     * Holds the Bank id alone; unlike the Account stub, Bank lists no TransactionalObject entry.
     */
    static final String _ids_list[] =
    {
        "IDL:org/briratec/ots/examples/subtrx/Bank:1.0"
    };

    public String[] _ids()
    {
        return _ids_list;
    }


    public Account create_account
        (
            String name
        )
    {
        // Exits only by returning or throwing; a RemarshalException or a null servant repeats the
        // attempt.
        while ( true )
        {
            if ( ! this._is_local() )
            {
                InputStream _input = null;
                try
                {
                    OutputStream _output = this._request( "create_account", true );
                    // The name travels as a CORBA string, and the reply carries an object
                    // reference that AccountHelper.read turns into an Account.
                    _output.write_string( name );
                    _input = this._invoke( _output );
                    return AccountHelper.read( _input );
                }
                catch ( RemarshalException _rx )
                {
                }
                catch ( ApplicationException _ax )
                {
                    // create_account declares no user exceptions, so every application exception
                    // becomes UNKNOWN tagged with its id.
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
                // On a null result the servant is not available for a direct call, so control goes
                // back to the _is_local check.
                ServantObject _so =
                    this._servant_preinvoke( "create_account", _opsClass );
                if ( _so == null )
                {
                    continue;
                }
                BankOperations _self =
                    (BankOperations)_so.servant;
                try
                {
                    return _self.create_account
                    (
                        name
                    );
                }
                finally
                {
                    // Runs even when the servant throws, releasing the servant borrowed by
                    // preinvoke.
                    this._servant_postinvoke( _so );
                }
            }
        }
    }

    public org.briratec.ots.examples.subtrx.Account get_account
        (
            String name
        )
        throws NotExistingAccount
    {
        while ( true )
        {
            if ( ! this._is_local() )
            {
                InputStream _input = null;
                try
                {
                    OutputStream _output = this._request( "get_account", true );
                    _output.write_string( name );
                    _input = this._invoke( _output );
                    return AccountHelper.read( _input );
                }
                catch ( RemarshalException _rx )
                {
                }
                catch ( ApplicationException _ax )
                {
                    String _id = _ax.getId();
                    // The reply's repository id picks the case: a match with NotExistingAccount is
                    // unmarshalled from the exception stream and rethrown as that checked type,
                    // and any other id becomes UNKNOWN.
                    if ( _id.equals( NotExistingAccountHelper.id() ) )
                    {
                        throw NotExistingAccountHelper.read( _ax.getInputStream() );
                    } else
                    {
                        throw new UNKNOWN
                            ("Unexpected User Exception: " + _id);
                    }
                }
                finally
                {
                    this._releaseReply( _input );
                }
            }
            else
            {
                ServantObject _so =
                    this._servant_preinvoke( "get_account", _opsClass );
                if ( _so == null )
                {
                    continue;
                }
                BankOperations _self =
                    (BankOperations)_so.servant;
                try
                {
                    // On the local path a NotExistingAccount thrown by the servant reaches the
                    // caller directly, without the marshalling used remotely.
                    return _self.get_account
                    (
                        name
                    );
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
        _BankStub.bankOperationsClass == null
        ? ( bankOperationsClass = _BankStub.loadClass
            (
                "org.briratec.ots.examples.subtrx.BankOperations"
                ) )
        : _BankStub.bankOperationsClass;
      /**
       * Still null when _opsClass, declared above, is initialized, so that initializer always
       * loads BankOperations and caches it here.
       */
      static Class bankOperationsClass;


    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ee)
        {
            // Converts the checked lookup failure into an Error, so the stub class fails to
            // initialize if BankOperations cannot be found.
            throw new NoClassDefFoundError(ee.getMessage());
        }
    }
}
