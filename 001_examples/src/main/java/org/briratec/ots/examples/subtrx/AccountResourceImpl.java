package org.briratec.ots.examples.subtrx;

import org.omg.CORBA.INVALID_TRANSACTION;
import org.omg.CORBA.UserException;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.SubtransactionAwareResourcePOA;
import org.omg.CosTransactions.Vote;

/**
 * The balance that an account had when a transaction first changed it: a rollback restores it,
 * a commit keeps the changes.
 */
public class AccountResourceImpl extends SubtransactionAwareResourcePOA
{
    private final AccountImpl account;

    /**
     * Not final: set to the parent's name when a subtransaction commits, so end removes the right
     * map entry.
     */
    private String transaction;

    private final float before;

    public AccountResourceImpl(AccountImpl account, String transaction)
    {
        this.account = account;
        this.transaction = transaction;
        before = account.balance;
    }

    /** The subtransaction's changes become the parent's: this resource moves to the parent, unless the account has one there. */
    public void commit_subtransaction(Coordinator parent)
    {
        // Removes the entry under the subtransaction's name before it is put under the parent's.
        end("commit_subtransaction", false);
        try
        {
            String name = parent.get_transaction_name();
            synchronized (account)
            {
                // The parent's resource holds an older balance, so it is kept and this one
                // dropped.
                if (account.resources.containsKey(name))
                    return;
                transaction = name;
                account.resources.put(name, this);
            }
            // Outside the lock, so the account is not held while the coordinator is called.
            account.enlist(parent, this);
        }
        catch (UserException ex)
        {
            throw new INVALID_TRANSACTION(ex.toString());
        }
    }

    public void rollback_subtransaction()
    {
        end("rollback_subtransaction", true);
    }

    public Vote prepare()
    {
        System.out.println(account.name + ": prepare");
        // Always votes to commit, since the changes are already in the balance.
        return Vote.VoteCommit;
    }

    public void rollback()
    {
        end("rollback", true);
    }

    public void commit()
    {
        end("commit", false);
    }

    public void commit_one_phase()
    {
        end("commit_one_phase", false);
    }

    public void forget()
    {
        end("forget", false);
    }

    /** Ends this resource's part in the transaction, restoring the balance from before it when rolled back. */
    private void end(String call, boolean restore)
    {
        System.out.println(account.name + ": " + call);
        synchronized (account)
        {
            if (restore)
                account.balance = before;
            account.resources.remove(transaction);
        }
    }
}
