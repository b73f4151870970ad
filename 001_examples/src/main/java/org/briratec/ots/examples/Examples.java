package org.briratec.ots.examples;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CORBA.UserException;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.CosTransactions.Current;
import org.omg.CosTransactions.CurrentHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

/**
 * Start-up code that the servers and clients of the four examples share.
 */
public final class Examples
{
    /** What a client does with the bank of one example. */
    public interface Teller
    {
        /** The balance of the account NAME; NotExistingAccount when there is none. */
        float balance(String name) throws UserException;

        /** Credits a positive amount, debits the size of a negative one; creates the account when it does not exist. */
        void book(String name, float amount);
    }

    private Examples()
    {
    }

    /** The ORB, with JacORB's TransactionInitializer: TransactionCurrent and the propagation of transactions. */
    public static ORB init(String[] args)
    {
        Properties props = new Properties();
        props.setProperty("org.omg.PortableInterceptor.ORBInitializerClass."
                          + "org.jacorb.transaction.TransactionInitializer", "");
        return ORB.init(args, props);
    }

    public static NamingContextExt naming(ORB orb) throws UserException
    {
        return NamingContextExtHelper.narrow(orb.resolve_initial_references("NameService"));
    }

    public static Current current(ORB orb) throws UserException
    {
        return CurrentHelper.narrow(orb.resolve_initial_references("TransactionCurrent"));
    }

    /** Activates the bank, binds it in the NameService under NAME and runs until stopped. */
    public static void serve(ORB orb, Servant bank, String name) throws UserException
    {
        POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        poa.the_POAManager().activate();
        NamingContextExt naming = naming(orb);
        naming.rebind(naming.to_name(name), poa.servant_to_reference(bank));
        System.out.println(name + " ready");
        orb.run();
    }

    /**
     * Client NAME prints the balance of NAME; Client NAME AMOUNT [NAME AMOUNT ...] commit|rollback
     * books each amount in one transaction, then prints each balance. Returns the exit status.
     */
    public static int client(String[] args, Current current, Teller teller) throws UserException
    {
        if (args.length == 1)
            return print(teller, args[0]);
        String end = args[args.length - 1];
        if (args.length % 2 == 0 || !(end.equals("commit") || end.equals("rollback")))
        {
            System.err.println("usage: Client NAME | Client NAME AMOUNT [NAME AMOUNT ...] commit|rollback");
            return 2;
        }
        current.begin();
        for (int i = 0; i < args.length - 1; i += 2)
            teller.book(args[i], Float.parseFloat(args[i + 1]));
        if (end.equals("commit"))
            current.commit(true);
        else
            current.rollback();
        int status = 0;
        for (int i = 0; i < args.length - 1; i += 2)
            status = Math.max(status, print(teller, args[i]));
        return status;
    }

    /** Prints NAME and its balance; returns 1 when it does not exist. */
    public static int print(Teller teller, String name)
    {
        try
        {
            System.out.println(name + " " + teller.balance(name));
            return 0;
        }
        catch (UserException ex)
        {
            System.out.println(name + " does not exist (" + ex.getClass().getSimpleName() + ")");
            return 1;
        }
    }
}
