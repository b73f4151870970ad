/*
 * Converts between generic CORBA object references and withres Account references, and writes or
 * reads them on CORBA streams.
 */
package org.briratec.ots.examples.withres;

public final class AccountHelper
{
    public static String id()
    {
        return "IDL:org/briratec/ots/examples/withres/Account:1.0";
    }

    public static Account read(org.omg.CORBA.portable.InputStream in)
    {
        // read_Object, given the stub class, yields a reference that narrow then types.
        return narrow(in.read_Object(_AccountStub.class));
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, Account s)
    {
        out.write_Object(s);
    }

    public static Account narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        if (obj instanceof Account)
            return (Account)obj;
        // A check of the repository id; a reference to another type fails with BAD_PARAM.
        if (!obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
        // Wraps the same delegate in a typed stub, so calls still reach the same object.
        _AccountStub stub = new _AccountStub();
        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
        return stub;
    }
}
