package org.briratec.ots.examples.withoutres;

/**
 * An account that registers nothing with the transaction: its changes are applied at once,
 * and a rollback does not undo them.
 */
public class AccountImpl extends AccountPOA
{
    private float balance;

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
}
