/*
 * Marshals NotExistingAccount, which has no fields: only its repository id goes on the wire, and
 * read checks that id before building a new exception.
 */
package org.briratec.ots.examples.withres;

public final class NotExistingAccountHelper
{
    public static String id()
    {
        return "IDL:org/briratec/ots/examples/withres/NotExistingAccount:1.0";
    }

    public static NotExistingAccount read(org.omg.CORBA.portable.InputStream in)
    {
        // A different id fails with MARSHAL.
        if (!in.read_string().equals(id()))
            throw new org.omg.CORBA.MARSHAL();
        return new NotExistingAccount();
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, NotExistingAccount s)
    {
        out.write_string(id());
    }
}
