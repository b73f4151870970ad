/*
 * Client-side proxy for a bank object whose create_account and get_account each take a name and
 * return an Account reference. Each call either marshals the name into a remote request and reads
 * the reply through AccountHelper, or, when a servant is in the same process, calls it directly
 * between _servant_preinvoke and _servant_postinvoke. Only get_account maps a user exception back
 * to a typed one, NotExistingAccount, and other user exceptions become UNKNOWN. A
 * RemarshalException or a missing local servant leads to a recursive retry.
 */
package org.briratec.ots.examples.withres;

public class _BankStub extends org.omg.CORBA.portable.ObjectImpl
    implements Bank
{

    //////////////////////////////////////////////////////////////////////////
    //
    // 0: create_account(name)
    //
    public Account create_account(java.lang.String a_name)
    {
        if( !_is_local() ) {
            org.omg.CORBA.portable.OutputStream out = null;
            org.omg.CORBA.portable.InputStream in = null;
            try {
                out = _request("create_account",true);
                out.write_string(a_name);
                in = _invoke(out);
                // AccountHelper.read takes the object reference in the reply and returns it as an
                // Account.
                return AccountHelper.read(in);
            } catch( org.omg.CORBA.portable.RemarshalException re ) {
                // Recursing rebuilds and resends the request, including writing the name again.
                return create_account(a_name);
            } catch( org.omg.CORBA.portable.ApplicationException ae ) {

                // unexpected exception
                String id = ae.getId();

                // create_account declares no user exceptions, so any that arrives becomes UNKNOWN
                // with its repository id.
                throw new org.omg.CORBA.UNKNOWN( "Unexpected User Exception: "
                                                 + id );
            } finally {
                _releaseReply(in);
            }
        }
        else {
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("create_account",_opsClass);
            // no local servant available: retry the call
            if( so == null )  return create_account(a_name);

            try {
                BankOperations servant = (BankOperations)so.servant;

                // Locally the servant's Account is passed straight back with no marshalling.
                return servant.create_account(a_name);
            } finally {
                _servant_postinvoke(so);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////
    //
    // 1: get_account(name)
    //
    public Account get_account(java.lang.String a_name)
        throws NotExistingAccount
    {
        if( !_is_local() ) {
            org.omg.CORBA.portable.OutputStream out = null;
            org.omg.CORBA.portable.InputStream in = null;
            try {
                out = _request("get_account",true);
                out.write_string(a_name);
                in = _invoke(out);
                return AccountHelper.read(in);
            } catch( org.omg.CORBA.portable.RemarshalException re ) {
                return get_account(a_name);
            } catch( org.omg.CORBA.portable.ApplicationException ae ) {

                // The repository id decides which declared exception to rebuild from the reply.
                String id = ae.getId();

                // exception: NotExistingAccount
                if( id.equals( NotExistingAccountHelper.id() ) ) {
                    // Reads the exception body from the ApplicationException's stream and throws
                    // it to the caller as NotExistingAccount.
                    throw NotExistingAccountHelper.read( ae.getInputStream() );
                } else
                    // should never happen
                    throw new org.omg.CORBA.UNKNOWN( "Unexpected User Exception: "
                                                     + id );
            } finally {
                _releaseReply(in);
            }
        }
        else {
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("get_account",_opsClass);
            // no local servant available: retry the call
            if( so == null )  return get_account(a_name);

            try {
                BankOperations servant = (BankOperations)so.servant;

                return servant.get_account(a_name);
            } finally {
                _servant_postinvoke(so);
            }
        }
    }

    public String[] _ids()
    {
        return _ids_list;
    }

    /**
     * Only the Bank id is listed, unlike the account stub, which also lists TransactionalObject.
     */
    static final String[] _ids_list =
        {
            "IDL:org/briratec/ots/examples/withres/Bank:1.0"
        };

    /**
     * The first class initialization loads BankOperations and caches it in bankOperationsClass for
     * local dispatch.
     */
    private static final  Class _opsClass = (_BankStub.bankOperationsClass == null ?
                                            (_BankStub.bankOperationsClass = classForName("org.briratec.ots.examples.withres.BankOperations")) :
                                            _BankStub.bankOperationsClass);
    static Class bankOperationsClass;

    /**
     * A missing class becomes NoClassDefFoundError, since the static initializer that calls this
     * cannot throw checked exceptions.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
