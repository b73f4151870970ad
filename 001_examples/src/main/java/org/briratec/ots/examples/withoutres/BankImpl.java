/*
 * Keeps the withoutres bank's accounts by name in a map that the bank's lock guards. Each
 * create_account activates a fresh AccountImpl, which no rollback undoes, and get_account throws
 * NotExistingAccount for unknown names.
 */
package org.briratec.ots.examples.withoutres;

import java.util.HashMap;
import java.util.Map;

/**
 * The bank: its accounts by name.
 */
public class BankImpl extends BankPOA
{
    private final Map<String, Account> accounts = new HashMap<>();

    public synchronized Account create_account(String name)
    {
        Account account = new AccountImpl()._this(_orb());
        // Creating an existing name replaces its account, with its balance back at zero.
        accounts.put(name, account);
        return account;
    }

    public synchronized Account get_account(String name) throws NotExistingAccount
    {
        Account account = accounts.get(name);
        if (account == null)
            throw new NotExistingAccount();
        return account;
    }
}
