package org.briratec.ots.examples.subtrx;

import org.briratec.ots.examples.Examples;
import org.omg.CORBA.ORB;

/**
 * Serves the bank of this example as subtrx.Bank in the NameService, until stopped.
 */
public class Server
{
    public static void main(String[] args) throws Exception
    {
        ORB orb = Examples.init(args);
        Examples.serve(orb, new BankImpl(Examples.current(orb)), "subtrx.Bank");
    }
}
