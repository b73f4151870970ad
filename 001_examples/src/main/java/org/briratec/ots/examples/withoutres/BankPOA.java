/*
 * Server-side skeleton of the withoutres bank: the ORB hands each request to _invoke, which reads
 * the name argument and calls the subclass's create_account or get_account. It writes the account
 * reference, or the NotExistingAccount exception, into the reply.
 */
package org.briratec.ots.examples.withoutres;

public abstract class BankPOA
    extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler, BankOperations
{
    /**
     * The repository id this servant reports as its interfaces.
     */
    static final String[] _ids_list =
    {
        "IDL:org/briratec/ots/examples/withoutres/Bank:1.0"
    };

    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] obj_id)
    {
        return _ids_list;
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String method,
        org.omg.CORBA.portable.InputStream in,
        org.omg.CORBA.portable.ResponseHandler handler)
    {
        org.omg.CORBA.portable.OutputStream out;
        if (method.equals("create_account"))
        {
            Account _result = create_account(in.read_string());
            out = handler.createReply();
            AccountHelper.write(out, _result);
        }
        else if (method.equals("get_account"))
        {
            try
            {
                Account _result = get_account(in.read_string());
                out = handler.createReply();
                AccountHelper.write(out, _result);
            }
            catch (NotExistingAccount _ex)
            {
                // An unknown name becomes a user-exception reply in place of an ordinary one.
                out = handler.createExceptionReply();
                NotExistingAccountHelper.write(out, _ex);
            }
        }
        else
            throw new org.omg.CORBA.BAD_OPERATION(method);
        return out;
    }
}
