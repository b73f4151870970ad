/*
 * Narrows generic references to AccountResource: null stays null, a local object is cast, and any
 * other is checked by repository id and wrapped in a stub sharing its delegate.
 */
package org.briratec.ots.examples.withres;

public final class AccountResourceHelper
{
    public static String id()
    {
        return "IDL:org/briratec/ots/examples/withres/AccountResource:1.0";
    }

    public static AccountResource narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        if (obj instanceof AccountResource)
            return (AccountResource)obj;
        if (!obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
        _AccountResourceStub stub = new _AccountResourceStub();
        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
        return stub;
    }
}
