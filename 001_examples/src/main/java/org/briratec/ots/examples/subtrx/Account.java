/*
 * An account reference whose calls carry the caller's transaction.
 */
package org.briratec.ots.examples.subtrx;

public interface Account
    extends AccountOperations, org.omg.CosTransactions.TransactionalObject
{
}
