/*
 * Server skeleton for xa accounts: _this activates the servant and returns its typed reference.
 * _invoke maps the operation names balance, credit and debit onto the subclass, reading a float
 * argument or writing a float result, and unknown names raise BAD_OPERATION.
 */
package org.briratec.ots.examples.xa;

public abstract class AccountPOA
    extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler, AccountOperations
{
    /**
     * TransactionalObject is listed too, so the servant also answers as a transactional object.
     */
    static final String[] _ids_list =
    {
        "IDL:org/briratec/ots/examples/xa/Account:1.0",
        "IDL:omg.org/CosTransactions/TransactionalObject:1.0"
    };

    public Account _this(org.omg.CORBA.ORB orb)
    {
        return AccountHelper.narrow(_this_object(orb));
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
        if (method.equals("balance"))
        {
            float _result = balance();
            out = handler.createReply();
            out.write_float(_result);
        }
        else if (method.equals("credit"))
        {
            credit(in.read_float());
            out = handler.createReply();
        }
        else if (method.equals("debit"))
        {
            debit(in.read_float());
            out = handler.createReply();
        }
        else
            throw new org.omg.CORBA.BAD_OPERATION(method);
        return out;
    }
}
