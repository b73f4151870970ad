/*
 * The calls a subtrx bank answers: make or find an account by name.
 */
package org.briratec.ots.examples.subtrx;

public interface BankOperations
{
    Account create_account(String name);

    Account get_account(String name)
        throws NotExistingAccount;
}
