/*
 * Client-side proxy for an account object that turns balance, credit and debit into either a
 * remote request or a direct call on a servant in the same process. Each method first asks
 * _is_local(). Remote calls marshal the float argument, invoke the request, read any float result
 * and report any user exception as UNKNOWN. Local calls bracket the servant call with
 * _servant_preinvoke and _servant_postinvoke. A RemarshalException or a null servant makes the
 * method call itself again, and the operations class used for local dispatch is loaded once into a
 * static field.
 */
package org.briratec.ots.examples.withres;

public class _AccountStub extends org.omg.CORBA.portable.ObjectImpl
    implements Account
{

    //////////////////////////////////////////////////////////////////////////
    //
    // 0: balance()
    //
    public float balance()
    {
        if( !_is_local() ) {
            org.omg.CORBA.portable.OutputStream out = null;
            org.omg.CORBA.portable.InputStream in = null;
            try {
                // The operation name must match the one the server dispatches on, and true asks
                // for a reply so the result can be read.
                out = _request("balance",true);
                in = _invoke(out);
                // The reply body holds only the float, so one read_float consumes it.
                return in.read_float();
            } catch( org.omg.CORBA.portable.RemarshalException re ) {
                // The ORB asks for the request to be rebuilt and sent again, and recursing repeats
                // the whole call, including the local check.
                return balance();
            } catch( org.omg.CORBA.portable.ApplicationException ae ) {

                // unexpected exception
                String id = ae.getId();

                // balance declares no user exceptions, so any that arrives is reported as the
                // system exception UNKNOWN carrying its repository id.
                throw new org.omg.CORBA.UNKNOWN( "Unexpected User Exception: "
                                                 + id );
            } finally {
                // Runs on every exit so the reply is handed back to the ORB; in is still null when
                // the failure came before _invoke returned.
                _releaseReply(in);
            }
        }
        else {
            // Preinvoke checks the collocated servant against the operations class, which is what
            // makes the cast below hold.
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("balance",_opsClass);
            // no local servant available: retry the call
            if( so == null )  return balance();

            try {
                AccountOperations servant = (AccountOperations)so.servant;

                return servant.balance();
            } finally {
                // Each preinvoke that returned a servant is paired with postinvoke, even when the
                // servant throws.
                _servant_postinvoke(so);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////
    //
    // 1: credit(amount)
    //
    public void credit(float an_amount)
    {
        if( !_is_local() ) {
            org.omg.CORBA.portable.OutputStream out = null;
            org.omg.CORBA.portable.InputStream in = null;
            try {
                out = _request("credit",true);
                // The amount follows the request header in the order the server reads its single
                // argument.
                out.write_float(an_amount);
                in = _invoke(out);
                // credit has no result, but waiting for the reply still lets server-side
                // exceptions reach the caller.
                return ;
            } catch( org.omg.CORBA.portable.RemarshalException re ) {
                // After the retried call completes, control passes through the finally block and
                // the method returns normally.
                credit(an_amount);
            } catch( org.omg.CORBA.portable.ApplicationException ae ) {

                // unexpected exception
                String id = ae.getId();

                throw new org.omg.CORBA.UNKNOWN( "Unexpected User Exception: "
                                                 + id );
            } finally {
                _releaseReply(in);
            }
        }
        else {
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("credit",_opsClass);
            // no local servant available: retry the call
            if( so == null ) {
                credit(an_amount);
                // Returning here keeps the servant code below from running a second time.
                return;
            }

            try {
                AccountOperations servant = (AccountOperations)so.servant;

                servant.credit(an_amount);
            } finally {
                _servant_postinvoke(so);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////
    //
    // 2: debit(amount)
    //
    public void debit(float an_amount)
    {
        if( !_is_local() ) {
            org.omg.CORBA.portable.OutputStream out = null;
            org.omg.CORBA.portable.InputStream in = null;
            try {
                out = _request("debit",true);
                // Same marshalling as credit; only the operation name sent differs.
                out.write_float(an_amount);
                in = _invoke(out);
                return ;
            } catch( org.omg.CORBA.portable.RemarshalException re ) {
                debit(an_amount);
            } catch( org.omg.CORBA.portable.ApplicationException ae ) {

                // unexpected exception
                String id = ae.getId();

                throw new org.omg.CORBA.UNKNOWN( "Unexpected User Exception: "
                                                 + id );
            } finally {
                _releaseReply(in);
            }
        }
        else {
            org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("debit",_opsClass);
            // no local servant available: retry the call
            if( so == null ) {
                debit(an_amount);
                return;
            }

            try {
                AccountOperations servant = (AccountOperations)so.servant;

                servant.debit(an_amount);
            } finally {
                _servant_postinvoke(so);
            }
        }
    }

    public String[] _ids()
    {
        // Returns the shared static array, so every caller gets the same instance.
        return _ids_list;
    }

    /**
     * Repository ids this reference reports as its types, so a type check against the Account id
     * or the TransactionalObject id succeeds.
     */
    static final String[] _ids_list =
        {
            "IDL:org/briratec/ots/examples/withres/Account:1.0",
            "IDL:omg.org/CosTransactions/TransactionalObject:1.0"
        };

    /**
     * The first class initialization loads AccountOperations and stores it in
     * accountOperationsClass, and later reads reuse that Class.
     */
    private static final  Class _opsClass = (_AccountStub.accountOperationsClass == null ?
                                            (_AccountStub.accountOperationsClass = classForName("org.briratec.ots.examples.withres.AccountOperations")) :
                                            _AccountStub.accountOperationsClass);
    static Class accountOperationsClass;

    /**
     * Turns the checked ClassNotFoundException into an error, because it is called from a static
     * initializer that cannot throw checked exceptions.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
