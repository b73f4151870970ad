/*
 * Checks the withres example, where each account's resource applies or discards its change, so the
 * rolled-back -30 leaves alice at 100. The server's log must show every protocol call the three
 * transactions cause.
 */
package org.briratec.ots.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;

public class WithresTest
{
    @ClassRule
    public static Programs programs = new Programs("org.jacorb.transaction.TransactionService",
                                                   "org.briratec.ots.examples.withres.Server", "withres.Bank");

    /** The AccountResource of each account makes the transaction's outcome the account's. */
    @Test
    public void transactionCommitsOrRollsBackThroughResources() throws Exception
    {
        assertEquals("alice 100.0\n", programs.client("alice", "100", "commit").out);
        assertEquals("alice 100.0\n", programs.client("alice", "-30", "rollback").out);
        assertEquals("alice 70.0\nbob 30.0\n", programs.client("alice", "-30", "bob", "30", "commit").out);
        String server = programs.serverOut();
        // A one-account commit takes the one-phase path, and two accounts go through prepare then
        // commit. The trailing newlines keep commit from matching commit_one_phase.
        for (String line : new String[] {"alice: commit_one_phase", "alice: rollback", "alice: prepare", "bob: prepare",
                                         "alice: commit\n", "bob: commit\n"})
            assertTrue(server, server.contains(line));
    }
}
