/*
 * The calls an xa bank answers: make or find an account by name.
 */
package org.briratec.ots.examples.xa;

public interface BankOperations
{
    Account create_account(String name);

    Account get_account(String name)
        throws NotExistingAccount;
}
