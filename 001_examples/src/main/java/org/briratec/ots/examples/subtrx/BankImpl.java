/*
 * Keeps the subtrx bank's accounts by name in an in-memory map: create_account activates a new
 * account object and stores its reference, and get_account looks one up. Both methods lock the
 * bank, so the map is never read and changed at once.
 */
package org.briratec.ots.examples.subtrx;

import java.util.HashMap;
import java.util.Map;

import org.omg.CosTransactions.Current;

/**
 * The bank: its accounts by name.
 */
public class BankImpl extends BankPOA
{
    private final Map<String, Account> accounts = new HashMap<>();

    private final Current current;

    public BankImpl(Current current)
    {
        this.current = current;
    }

    public synchronized Account create_account(String name)
    {
        Account account = new AccountImpl(name, current)._this(_orb());
        // Creating a name that already exists replaces its account with the new one.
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
