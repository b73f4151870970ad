package org.briratec.ots.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;

public class SubtrxTest
{
    @ClassRule
    public static Programs programs = new Programs("org.briratec.ots.stubs.TransactionService",
                                                   "org.briratec.ots.examples.subtrx.Server", "subtrx.Bank");

    /** A committed subtransaction keeps both amounts, a rolled-back one only the top-level amount. */
    @Test
    public void subtransactionCommitsOrRollsBack() throws Exception
    {
        assertEquals("alice 130.0\n", programs.client("alice", "100", "30", "commit").out);
        assertTrue(programs.serverOut().contains("alice: commit_subtransaction"));
        assertEquals("alice 230.0\n", programs.client("alice", "100", "30", "rollback").out);
        assertTrue(programs.serverOut().contains("alice: rollback_subtransaction"));
    }
}
