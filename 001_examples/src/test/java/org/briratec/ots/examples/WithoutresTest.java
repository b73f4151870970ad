/*
 * Checks the withoutres example, whose accounts ignore transaction outcome, so the -30 booked
 * under rollback stays and leaves 70. The client exits with 1 for an unknown account and with 2
 * for the outcome word abort.
 */
package org.briratec.ots.examples;

import static org.junit.Assert.assertEquals;

import org.junit.ClassRule;
import org.junit.Test;

public class WithoutresTest
{
    @ClassRule
    public static Programs programs = new Programs("org.jacorb.transaction.TransactionService",
                                                   "org.briratec.ots.examples.withoutres.Server", "withoutres.Bank");

    /** Without resources, a rollback keeps what the transaction did. */
    @Test
    public void clientBooksWithoutUndo() throws Exception
    {
        // No booking has happened yet, so alice is unknown.
        Programs.Run unknown = programs.client("alice");
        assertEquals("alice does not exist (NotExistingAccount)\n", unknown.out);
        assertEquals(1, unknown.status);
        assertEquals("alice 100.0\n", programs.client("alice", "100", "commit").out);
        assertEquals("alice 70.0\n", programs.client("alice", "-30", "rollback").out);
        assertEquals("alice 75.0\nbob 7.0\n", programs.client("alice", "5", "bob", "7", "commit").out);
        assertEquals(2, programs.client("alice", "5", "abort").status);
    }
}
