/*
 * The three calls an account of the subtrx example answers.
 */
package org.briratec.ots.examples.subtrx;

public interface AccountOperations
    extends org.omg.CosTransactions.TransactionalObjectOperations
{
    float balance();

    void credit(float value);

    void debit(float value);
}
