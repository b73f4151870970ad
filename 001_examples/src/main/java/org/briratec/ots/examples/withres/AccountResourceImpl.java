package org.briratec.ots.examples.withres;

import org.omg.CosTransactions.Vote;

/**
 * The working balance of one account in one transaction: a commit makes it the account's,
 * a rollback discards it.
 */
public class AccountResourceImpl extends AccountResourcePOA
{
    private final AccountImpl account;

    private final String transaction;

    private float balance;

    public AccountResourceImpl(AccountImpl account, String transaction)
    {
        this.account = account;
        this.transaction = transaction;
        balance = account.balance;
    }

    public synchronized float balance()
    {
        return balance;
    }

    public synchronized void credit(float value)
    {
        balance += value;
    }

    public synchronized void debit(float value)
    {
        balance -= value;
    }

    public Vote prepare()
    {
        System.out.println(account.name + ": prepare");
        return Vote.VoteCommit;
    }

    public void rollback()
    {
        System.out.println(account.name + ": rollback");
        end(false);
    }

    public void commit()
    {
        System.out.println(account.name + ": commit");
        end(true);
    }

    public void commit_one_phase()
    {
        System.out.println(account.name + ": commit_one_phase");
        end(true);
    }

    public void forget()
    {
        System.out.println(account.name + ": forget");
        end(false);
    }

    /** Ends this resource's part in the transaction, making its balance the account's when committed. */
    private void end(boolean commit)
    {
        synchronized (account)
        {
            if (commit)
                account.balance = balance;
            account.resources.remove(transaction);
        }
    }
}
