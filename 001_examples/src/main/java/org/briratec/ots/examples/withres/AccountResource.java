/*
 * A per-transaction account view that a transaction coordinator drives as its Resource.
 */
package org.briratec.ots.examples.withres;

public interface AccountResource
    extends AccountResourceOperations, org.omg.CosTransactions.Resource
{
}
