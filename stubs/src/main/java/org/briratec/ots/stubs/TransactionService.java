package org.briratec.ots.stubs;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.TransactionFactoryPOA;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Stand-in for a transaction service with subtransactions, started instead of JacORB's
 * org.jacorb.transaction.TransactionService for the subtrx example: JacORB's answers NO_IMPLEMENT
 * to create_subtransaction and register_subtran_aware. Like JacORB's, it binds its TransactionFactory
 * in the NameService as TransactionService.service, where JacORB's TransactionCurrent looks it up.
 */
public class TransactionService extends TransactionFactoryPOA
{
    private int transactions;

    public synchronized Control create(int time_out)
    {
        return new Transaction(_orb(), null, "Transaction_" + ++transactions).control;
    }

    public Control recreate(PropagationContext ctx)
    {
        throw new NO_IMPLEMENT();
    }

    public static void main(String[] args) throws Exception
    {
        ORB orb = ORB.init(args, null);
        POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        poa.the_POAManager().activate();
        NamingContextExt naming = NamingContextExtHelper.narrow(orb.resolve_initial_references("NameService"));
        naming.rebind(naming.to_name("TransactionService.service"), poa.servant_to_reference(new TransactionService()));
        orb.run();
    }
}
