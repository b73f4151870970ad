/*
 * Checks the xa example, whose balances are H2 rows: the rolled-back -30 leaves alice at 100, and
 * the two-account commit moves 30 to bob.
 */
package org.briratec.ots.examples;

import static org.junit.Assert.assertEquals;

import org.junit.ClassRule;
import org.junit.Test;

public class XaTest
{
    @ClassRule
    public static Programs programs = new Programs("org.jacorb.transaction.TransactionService",
                                                   "org.briratec.ots.examples.xa.Server", "xa.Bank");

    /** The transaction commits or rolls back the accounts' rows through XA. */
    @Test
    public void transactionCommitsOrRollsBackRows() throws Exception
    {
        assertEquals("alice 100.0\n", programs.client("alice", "100", "commit").out);
        assertEquals("alice 100.0\n", programs.client("alice", "-30", "rollback").out);
        assertEquals("alice 70.0\nbob 30.0\n", programs.client("alice", "-30", "bob", "30", "commit").out);
        // carol was never booked, so the lookup fails and the client exits with 1.
        Programs.Run unknown = programs.client("carol");
        assertEquals("carol does not exist (NotExistingAccount)\n", unknown.out);
        assertEquals(1, unknown.status);
    }
}
