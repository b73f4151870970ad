/*
 * Narrows a generic reference to Bank: null stays null, a local Bank is cast, and anything else is
 * checked by repository id and wrapped in a stub.
 */
package org.briratec.ots.examples.xa;

public final class BankHelper
{
    public static String id()
    {
        return "IDL:org/briratec/ots/examples/xa/Bank:1.0";
    }

    public static Bank narrow(org.omg.CORBA.Object obj)
    {
        if (obj == null)
            return null;
        if (obj instanceof Bank)
            return (Bank)obj;
        if (!obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
        _BankStub stub = new _BankStub();
        stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
        return stub;
    }
}
