/*
 * The calls a withres bank answers: make or find an account by name.
 */
package org.briratec.ots.examples.withres;

public interface BankOperations
{
    Account create_account(String name);

    Account get_account(String name)
        throws NotExistingAccount;
}
