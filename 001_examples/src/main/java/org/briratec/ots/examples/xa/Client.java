/*
 * Client of the xa bank: main resolves xa.Bank and passes argument handling to Examples.client,
 * with this class as its Teller. book finds the account or creates it, then credits a positive
 * amount or debits the size of a negative one; zero books nothing.
 */
package org.briratec.ots.examples.xa;

import org.briratec.ots.examples.Examples;
import org.omg.CORBA.ORB;

/**
 * Client NAME | Client NAME AMOUNT [NAME AMOUNT ...] commit|rollback, on xa.Bank.
 */
public class Client implements Examples.Teller
{
    private final Bank bank;

    private Client(Bank bank)
    {
        this.bank = bank;
    }

    public float balance(String name) throws NotExistingAccount
    {
        return bank.get_account(name).balance();
    }

    public void book(String name, float amount)
    {
        Account account;
        try
        {
            account = bank.get_account(name);
        }
        catch (NotExistingAccount ex)
        {
            // create_account inserts a row with balance 0 before the booking.
            account = bank.create_account(name);
        }
        if (amount > 0)
            account.credit(amount);
        else if (amount < 0)
            account.debit(-amount);
    }

    public static void main(String[] args) throws Exception
    {
        ORB orb = Examples.init(args);
        Bank bank = BankHelper.narrow(Examples.naming(orb).resolve_str("xa.Bank"));
        // The exit status comes from Examples.client: 0, 1 when an account is missing, 2 on bad
        // usage.
        System.exit(Examples.client(args, Examples.current(orb), new Client(bank)));
    }
}
