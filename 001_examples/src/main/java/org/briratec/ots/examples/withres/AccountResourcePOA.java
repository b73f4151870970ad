/*
 * Server skeleton for AccountResource: _this activates the servant and returns a typed reference,
 * and _invoke dispatches each request by operation name to the three account calls or the five
 * Resource calls. Arguments are read from the request and results written into a normal reply. The
 * heuristic and NotPrepared exceptions become exception replies, and an unknown operation raises
 * BAD_OPERATION.
 */
package org.briratec.ots.examples.withres;

import org.omg.CosTransactions.*;

public abstract class AccountResourcePOA
    extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler, AccountResourceOperations
{
    /**
     * Both this type's id and the Resource id, so the servant also answers as a CosTransactions
     * Resource.
     */
    static final String[] _ids_list =
    {
        "IDL:org/briratec/ots/examples/withres/AccountResource:1.0",
        "IDL:omg.org/CosTransactions/Resource:1.0"
    };

    public AccountResource _this(org.omg.CORBA.ORB orb)
    {
        // _this_object gives the servant's object reference from the ORB, which narrow turns into
        // an AccountResource.
        return AccountResourceHelper.narrow(_this_object(orb));
    }

    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] obj_id)
    {
        return _ids_list;
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String method,
        org.omg.CORBA.portable.InputStream in,
        org.omg.CORBA.portable.ResponseHandler handler)
    {
        org.omg.CORBA.portable.OutputStream out;
        try
        {
            if (method.equals("balance"))
            {
                float _result = balance();
                out = handler.createReply();
                out.write_float(_result);
            }
            else if (method.equals("credit"))
            {
                // Reads the float amount from the request; the reply carries no value.
                credit(in.read_float());
                out = handler.createReply();
            }
            else if (method.equals("debit"))
            {
                debit(in.read_float());
                out = handler.createReply();
            }
            else if (method.equals("prepare"))
            {
                Vote _result = prepare();
                out = handler.createReply();
                // The vote is written into the reply through its helper.
                VoteHelper.write(out, _result);
            }
            else if (method.equals("rollback"))
            {
                rollback();
                out = handler.createReply();
            }
            else if (method.equals("commit"))
            {
                commit();
                out = handler.createReply();
            }
            else if (method.equals("commit_one_phase"))
            {
                commit_one_phase();
                out = handler.createReply();
            }
            else if (method.equals("forget"))
            {
                forget();
                out = handler.createReply();
            }
            else
                throw new org.omg.CORBA.BAD_OPERATION(method);
        }
        catch (HeuristicMixed _ex)
        {
            // Each of the five Resource exceptions is marshalled by its own helper into an
            // exception reply, so the caller receives it as a user exception.
            out = handler.createExceptionReply();
            HeuristicMixedHelper.write(out, _ex);
        }
        catch (HeuristicHazard _ex)
        {
            out = handler.createExceptionReply();
            HeuristicHazardHelper.write(out, _ex);
        }
        catch (HeuristicCommit _ex)
        {
            out = handler.createExceptionReply();
            HeuristicCommitHelper.write(out, _ex);
        }
        catch (HeuristicRollback _ex)
        {
            out = handler.createExceptionReply();
            HeuristicRollbackHelper.write(out, _ex);
        }
        catch (NotPrepared _ex)
        {
            out = handler.createExceptionReply();
            NotPreparedHelper.write(out, _ex);
        }
        return out;
    }
}
