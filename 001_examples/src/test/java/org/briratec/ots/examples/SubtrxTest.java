/*
 * Runs the subtrx example against the package's own transaction service, which can create
 * subtransactions. The first test checks the client output and the server's log of subtransaction
 * outcomes. The second drives nested transactions directly from the test's own ORB.
 */
package org.briratec.ots.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.briratec.ots.examples.subtrx.Bank;
import org.briratec.ots.examples.subtrx.BankHelper;
import org.junit.ClassRule;
import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.Current;

public class SubtrxTest
{
    @ClassRule
    public static Programs programs = new Programs("org.briratec.ots.stubs.TransactionService",
                                                   "org.briratec.ots.examples.subtrx.Server", "subtrx.Bank");

    /** A committed subtransaction keeps both amounts, a rolled-back one only the top-level amount. */
    @Test
    public void subtransactionCommitsOrRollsBack() throws Exception
    {
        // Arguments are account, top-level amount, subtransaction amount and outcome. Balances
        // accumulate because one server serves the whole class: 100+30 gives 130, then 130+100
        // gives 230 with the 30 undone.
        assertEquals("alice 130.0\n", programs.client("alice", "100", "30", "commit").out);
        assertTrue(programs.serverOut().contains("alice: commit_subtransaction"));
        assertEquals("alice 230.0\n", programs.client("alice", "100", "30", "rollback").out);
        assertTrue(programs.serverOut().contains("alice: rollback_subtransaction"));
    }

    /** A change made only in a subtransaction that commits is undone when the top-level transaction rolls back. */
    @Test
    public void topLevelRollbackUndoesCommittedSubtransaction() throws Exception
    {
        // Gives bob an account whose balance stays 0.
        programs.client("bob", "0", "0", "commit");
        ORB orb = Examples.init(new String[] {"-ORBInitRef", "NameService=" + programs.nameService});
        Bank bank = BankHelper.narrow(Examples.naming(orb).resolve_str("subtrx.Bank"));
        Current current = Examples.current(orb);
        current.begin();
        Control top = current.get_control();
        // Resuming the subtransaction's Control makes the credit run inside it. commit(true) ends
        // only that subtransaction, and resuming top returns to the parent for the rollback.
        current.resume(top.get_coordinator().create_subtransaction());
        bank.get_account("bob").credit(30);
        current.commit(true);
        current.resume(top);
        current.rollback();
        assertEquals(0, bank.get_account("bob").balance(), 0);
        orb.shutdown(false);
    }
}
