/*
 * Client of the subtrx bank: main resolves subtrx.Bank from the NameService and hands it to run,
 * which either prints one balance or books one amount in a top-level transaction and a second in a
 * subtransaction of it. book finds or creates the account and turns the sign of the amount into a
 * credit or a debit.
 */
package org.briratec.ots.examples.subtrx;

import org.briratec.ots.examples.Examples;
import org.omg.CORBA.ORB;
import org.omg.CORBA.UserException;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.Current;

/**
 * Client NAME | Client NAME AMOUNT SUBAMOUNT commit|rollback, on subtrx.Bank: AMOUNT in a
 * transaction, SUBAMOUNT in a subtransaction of it that commits or rolls back as the last word says.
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
            // A missing account is created, then booked like any other.
            account = bank.create_account(name);
        }
        // An amount of zero books nothing.
        if (amount > 0)
            account.credit(amount);
        else if (amount < 0)
            account.debit(-amount);
    }

    public static void main(String[] args) throws Exception
    {
        ORB orb = Examples.init(args);
        Bank bank = BankHelper.narrow(Examples.naming(orb).resolve_str("subtrx.Bank"));
        System.exit(run(args, Examples.current(orb), new Client(bank)));
    }

    static int run(String[] args, Current current, Examples.Teller teller) throws UserException
    {
        if (args.length == 1)
            return Examples.print(teller, args[0]);
        // Exactly four words are accepted, NAME AMOUNT SUBAMOUNT and commit or rollback; anything
        // else exits with 2.
        if (args.length != 4 || !(args[3].equals("commit") || args[3].equals("rollback")))
        {
            System.err.println("usage: Client NAME | Client NAME AMOUNT SUBAMOUNT commit|rollback");
            return 2;
        }
        current.begin();
        teller.book(args[0], Float.parseFloat(args[1]));
        // The top-level control is kept so that it can be made current again once the
        // subtransaction ends.
        Control top = current.get_control();
        // create_subtransaction makes a child of the top-level transaction, and resume makes the
        // child current for the second booking.
        current.resume(top.get_coordinator().create_subtransaction());
        teller.book(args[0], Float.parseFloat(args[2]));
        if (args[3].equals("commit"))
            current.commit(true);
        else
            current.rollback();
        // For example, Client a 10 5 rollback books 10 at top level and 5 in the child, rolls the
        // child back, then resumes and commits the top level, which is committed whatever the last
        // word was.
        current.resume(top);
        current.commit(true);
        return Examples.print(teller, args[0]);
    }
}
