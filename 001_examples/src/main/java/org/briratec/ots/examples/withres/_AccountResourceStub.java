/*
 * Client-side proxy for an account resource that takes part in a two-phase commit: each business
 * call (balance, credit, debit) and each transaction callback (prepare, rollback, commit,
 * commit_one_phase, forget) either marshals a request to a remote object or calls a servant in the
 * same process. Every method runs the same retry loop. It asks the ORB whether the target is
 * local, then marshals, invokes and unmarshals on the remote path, or brackets a direct servant
 * call with preinvoke and postinvoke on the local path. The class-level operations type, loaded
 * once during static initialization, tells the ORB which servant interface local calls expect.
 */
package org.briratec.ots.examples.withres;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Client stub for AccountResource, invoking either a remote object or a
 * co-located servant.
 */

public class _AccountResourceStub extends ObjectImpl implements AccountResource
{
    /**
     * Repository IDs returned by _ids(), most derived first: the account resource interface, then
     * the transaction Resource interface it also answers to. Callers get the shared array itself,
     * so writing into it would change the IDs for every stub.
     */
    static final String[] _ids_list =
    {
        "IDL:org/briratec/ots/examples/withres/AccountResource:1.0",
        "IDL:omg.org/CosTransactions/Resource:1.0"
    };

    /**
     * Initialized in textual order, before accountResourceOperationsClass, which at that moment
     * still holds its default null. The conditional therefore calls loadClass and caches the
     * result in both fields. Because the later field has no initializer of its own, class setup
     * does not reset it to null afterwards.
     */
    private static final Class _opsClass = ( _AccountResourceStub.accountResourceOperationsClass != null ) ? _AccountResourceStub.accountResourceOperationsClass : ( _AccountResourceStub.accountResourceOperationsClass = _AccountResourceStub.loadClass("org.briratec.ots.examples.withres.AccountResourceOperations") );
    /**
     * Cache shared with _opsClass. It is package-visible and non-final, so other code in the
     * package can read or replace it; _opsClass keeps whatever value was in place at class
     * initialization.
     */
    static Class accountResourceOperationsClass;


    /**
     * Reports the repository IDs for this object; the ORB uses them for type checks such as
     * narrowing, in addition to the two interfaces listed above.
     */
    public String[] _ids()
    {
        return _ids_list;
    }

    /**
     * Returns the balance as a float. Remotely, it sends an operation with no arguments and reads
     * one float from the reply; locally, it returns whatever the servant's balance() returns.
     */
    public float balance()
    {
        // The loop only ends by a return or a thrown exception. It repeats when the ORB asks for
        // remarshalling or when a local servant cannot be obtained, so a target that keeps doing
        // either keeps this call spinning.
        for (;;)
        {
            // Locality is checked afresh on every pass, so a retry can switch between the remote
            // and the local path.
            if (! this._is_local())
            {
                InputStream _input = null;
                OutputStream _output = null;
                try
                {
                    // The true flag asks for a reply, so _invoke below blocks until the server
                    // answers or fails.
                    _output = this._request("balance", true);

                    _input = this._invoke(_output);

                    // Reply values must be read in the order and types the server wrote them; here
                    // that is one float.
                    return _input.read_float();

                }
                catch (RemarshalException _exception)
                {
                    // the request is reissued
                }
                catch (ApplicationException _exception)
                {
                    // This operation declares no user exceptions, so any user exception the server
                    // reports is reported as a CORBA UNKNOWN system exception, with the repository
                    // ID in the message.
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
                finally
                {
                    // Runs on every path, including the retry after RemarshalException. _input is
                    // still null if _request or _invoke threw, and the release call is passed that
                    // null.
                    _releaseReply(_input);
                }
            }
            else
            {
                // Asks the ORB for the co-located servant, naming the operation and the expected
                // operations class so the ORB can check the servant type.
                ServantObject _so = _servant_preinvoke("balance", _opsClass);
                // A null result means the servant is not available for direct use right now; the
                // loop starts over and may take the remote path instead.
                if (_so == null)
                    continue;

                org.briratec.ots.examples.withres.AccountResourceOperations _self = (org.briratec.ots.examples.withres.AccountResourceOperations)_so.servant;
                try
                {
                    // Exceptions the servant throws propagate straight to the caller without
                    // marshalling, but the finally block still runs first.
                    return _self.balance();

                }
                finally
                {
                    // Pairs with the preinvoke above; without it, whatever the ORB set up for the
                    // direct call would stay in place.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends the credit amount as the only argument. The method returns once the reply arrives
     * remotely, or once the servant's credit(float) returns locally.
     */
    public void credit(float credit)
    {
        for (;;)
        {
            if (! this._is_local())
            {
                InputStream _input = null;
                OutputStream _output = null;
                try
                {
                    _output = this._request("credit", true);

                    // Arguments follow the request header in declaration order; a single float
                    // here.
                    _output.write_float(credit);

                    _input = this._invoke(_output);

                    // Nothing is read from the reply, but because a reply was requested, returning
                    // here still means the server finished or raised an error.
                    return;

                }
                catch (RemarshalException _exception)
                {
                    // the request is reissued
                }
                catch (ApplicationException _exception)
                {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
                finally
                {
                    _releaseReply(_input);
                }
            }
            else
            {
                ServantObject _so = _servant_preinvoke("credit", _opsClass);
                if (_so == null)
                    continue;

                org.briratec.ots.examples.withres.AccountResourceOperations _self = (org.briratec.ots.examples.withres.AccountResourceOperations)_so.servant;
                try
                {
                    _self.credit(credit);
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
     * Same shape as credit, with the operation name "debit" and the debit amount as the single
     * float argument.
     */
    public void debit(float debit)
    {
        for (;;)
        {
            if (! this._is_local())
            {
                InputStream _input = null;
                OutputStream _output = null;
                try
                {
                    _output = this._request("debit", true);

                    // The server reads this float as the amount to debit; the stub does no range
                    // or sign check on it.
                    _output.write_float(debit);

                    _input = this._invoke(_output);

                    return;

                }
                catch (RemarshalException _exception)
                {
                    // the request is reissued
                }
                catch (ApplicationException _exception)
                {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
                finally
                {
                    _releaseReply(_input);
                }
            }
            else
            {
                ServantObject _so = _servant_preinvoke("debit", _opsClass);
                if (_so == null)
                    continue;

                org.briratec.ots.examples.withres.AccountResourceOperations _self = (org.briratec.ots.examples.withres.AccountResourceOperations)_so.servant;
                try
                {
                    _self.debit(debit);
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
     * Asks the resource for its vote in the first phase of two-phase commit, read from the reply
     * as a Vote value.
     */
    public org.omg.CosTransactions.Vote prepare()
        throws org.omg.CosTransactions.HeuristicMixed,
            org.omg.CosTransactions.HeuristicHazard
    {
        for (;;)
        {
            if (! this._is_local())
            {
                InputStream _input = null;
                OutputStream _output = null;
                try
                {
                    _output = this._request("prepare", true);

                    _input = this._invoke(_output);

                    return org.omg.CosTransactions.VoteHelper.read(_input);

                }
                catch (RemarshalException _exception)
                {
                    // the request is reissued
                }
                catch (ApplicationException _exception)
                {
                    String _exception_id = _exception.getId();
                    // Repository IDs are compared one by one against the user exceptions prepare
                    // declares. A match is rebuilt from the exception's input stream and rethrown
                    // as its typed Java exception.
                    if (_exception_id.equals(org.omg.CosTransactions.HeuristicMixedHelper.id()))
                    {
                        throw org.omg.CosTransactions.HeuristicMixedHelper.read(_exception.getInputStream());
                    }
                    else
                    if (_exception_id.equals(org.omg.CosTransactions.HeuristicHazardHelper.id()))
                    {
                        throw org.omg.CosTransactions.HeuristicHazardHelper.read(_exception.getInputStream());
                    }

                    // Reached only for an ID that matches neither HeuristicMixed nor
                    // HeuristicHazard.
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
                finally
                {
                    _releaseReply(_input);
                }
            }
            else
            {
                ServantObject _so = _servant_preinvoke("prepare", _opsClass);
                if (_so == null)
                    continue;

                // Inherited Resource operations are invoked through the ResourceOperations view of
                // the same servant object.
                org.omg.CosTransactions.ResourceOperations _self = (org.omg.CosTransactions.ResourceOperations)_so.servant;
                try
                {
                    return _self.prepare();

                }
                finally
                {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Tells the resource to undo its work. Remotely, a HeuristicCommit, HeuristicMixed or
     * HeuristicHazard reply is rethrown as its typed exception, and any other user exception
     * becomes UNKNOWN.
     */
    public void rollback()
        throws org.omg.CosTransactions.HeuristicCommit,
            org.omg.CosTransactions.HeuristicMixed,
            org.omg.CosTransactions.HeuristicHazard
    {
        for (;;)
        {
            if (! this._is_local())
            {
                InputStream _input = null;
                OutputStream _output = null;
                try
                {
                    _output = this._request("rollback", true);

                    _input = this._invoke(_output);

                    return;

                }
                catch (RemarshalException _exception)
                {
                    // the request is reissued
                }
                catch (ApplicationException _exception)
                {
                    String _exception_id = _exception.getId();
                    // The three checks are exclusive, and each ends in a throw, so at most one
                    // branch runs before the UNKNOWN fallback.
                    if (_exception_id.equals(org.omg.CosTransactions.HeuristicCommitHelper.id()))
                    {
                        throw org.omg.CosTransactions.HeuristicCommitHelper.read(_exception.getInputStream());
                    }
                    else
                    if (_exception_id.equals(org.omg.CosTransactions.HeuristicMixedHelper.id()))
                    {
                        throw org.omg.CosTransactions.HeuristicMixedHelper.read(_exception.getInputStream());
                    }
                    else
                    if (_exception_id.equals(org.omg.CosTransactions.HeuristicHazardHelper.id()))
                    {
                        throw org.omg.CosTransactions.HeuristicHazardHelper.read(_exception.getInputStream());
                    }

                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
                finally
                {
                    _releaseReply(_input);
                }
            }
            else
            {
                ServantObject _so = _servant_preinvoke("rollback", _opsClass);
                if (_so == null)
                    continue;

                org.omg.CosTransactions.ResourceOperations _self = (org.omg.CosTransactions.ResourceOperations)_so.servant;
                try
                {
                    _self.rollback();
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
     * Second-phase commit. Remotely, it can raise NotPrepared or one of three heuristic outcomes;
     * each is rebuilt from the reply stream by its helper.
     */
    public void commit()
        throws org.omg.CosTransactions.NotPrepared,
            org.omg.CosTransactions.HeuristicRollback,
            org.omg.CosTransactions.HeuristicMixed,
            org.omg.CosTransactions.HeuristicHazard
    {
        for (;;)
        {
            if (! this._is_local())
            {
                InputStream _input = null;
                OutputStream _output = null;
                try
                {
                    _output = this._request("commit", true);

                    _input = this._invoke(_output);

                    return;

                }
                catch (RemarshalException _exception)
                {
                    // the request is reissued
                }
                catch (ApplicationException _exception)
                {
                    String _exception_id = _exception.getId();
                    // NotPrepared is tested first, then HeuristicRollback, HeuristicMixed and
                    // HeuristicHazard. Order does not change the result, because the IDs differ
                    // and each match throws at once.
                    if (_exception_id.equals(org.omg.CosTransactions.NotPreparedHelper.id()))
                    {
                        throw org.omg.CosTransactions.NotPreparedHelper.read(_exception.getInputStream());
                    }
                    else
                    if (_exception_id.equals(org.omg.CosTransactions.HeuristicRollbackHelper.id()))
                    {
                        throw org.omg.CosTransactions.HeuristicRollbackHelper.read(_exception.getInputStream());
                    }
                    else
                    if (_exception_id.equals(org.omg.CosTransactions.HeuristicMixedHelper.id()))
                    {
                        throw org.omg.CosTransactions.HeuristicMixedHelper.read(_exception.getInputStream());
                    }
                    else
                    if (_exception_id.equals(org.omg.CosTransactions.HeuristicHazardHelper.id()))
                    {
                        throw org.omg.CosTransactions.HeuristicHazardHelper.read(_exception.getInputStream());
                    }

                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
                finally
                {
                    _releaseReply(_input);
                }
            }
            else
            {
                ServantObject _so = _servant_preinvoke("commit", _opsClass);
                if (_so == null)
                    continue;

                org.omg.CosTransactions.ResourceOperations _self = (org.omg.CosTransactions.ResourceOperations)_so.servant;
                try
                {
                    _self.commit();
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
     * Single-phase commit that skips prepare. HeuristicHazard is the only user exception mapped to
     * its own type; any other becomes UNKNOWN.
     */
    public void commit_one_phase()
        throws org.omg.CosTransactions.HeuristicHazard
    {
        for (;;)
        {
            if (! this._is_local())
            {
                InputStream _input = null;
                OutputStream _output = null;
                try
                {
                    _output = this._request("commit_one_phase", true);

                    _input = this._invoke(_output);

                    return;

                }
                catch (RemarshalException _exception)
                {
                    // the request is reissued
                }
                catch (ApplicationException _exception)
                {
                    String _exception_id = _exception.getId();
                    if (_exception_id.equals(org.omg.CosTransactions.HeuristicHazardHelper.id()))
                    {
                        throw org.omg.CosTransactions.HeuristicHazardHelper.read(_exception.getInputStream());
                    }

                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
                finally
                {
                    _releaseReply(_input);
                }
            }
            else
            {
                ServantObject _so = _servant_preinvoke("commit_one_phase", _opsClass);
                if (_so == null)
                    continue;

                org.omg.CosTransactions.ResourceOperations _self = (org.omg.CosTransactions.ResourceOperations)_so.servant;
                try
                {
                    _self.commit_one_phase();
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
     * Tells the resource it may discard what it remembers about a heuristic outcome; there are no
     * arguments and no result.
     */
    public void forget()
    {
        for (;;)
        {
            if (! this._is_local())
            {
                InputStream _input = null;
                OutputStream _output = null;
                try
                {
                    _output = this._request("forget", true);

                    _input = this._invoke(_output);

                    return;

                }
                catch (RemarshalException _exception)
                {
                    // the request is reissued
                }
                catch (ApplicationException _exception)
                {
                    String _exception_id = _exception.getId();
                    // forget declares no user exceptions, so every application exception reply
                    // ends here as UNKNOWN.
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
                }
                finally
                {
                    _releaseReply(_input);
                }
            }
            else
            {
                ServantObject _so = _servant_preinvoke("forget", _opsClass);
                if (_so == null)
                    continue;

                org.omg.CosTransactions.ResourceOperations _self = (org.omg.CosTransactions.ResourceOperations)_so.servant;
                try
                {
                    _self.forget();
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
     * Resolves the operations interface by name through Class.forName, during class initialization
     * of this stub.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            // ClassNotFoundException is checked and cannot escape a static field initializer, so
            // it is turned into an Error that keeps only the original message.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
