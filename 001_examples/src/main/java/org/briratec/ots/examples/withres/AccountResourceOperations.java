/*
 * The account calls, on top of the Resource calls of two-phase commit.
 */
package org.briratec.ots.examples.withres;

public interface AccountResourceOperations
    extends org.omg.CosTransactions.ResourceOperations
{
    float balance();

    void credit(float value);

    void debit(float value);
}
