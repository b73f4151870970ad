/*
 * Drives one XA branch of the bank's database for one OTS transaction. The constructor starts the
 * branch under a fresh Xid, the account calls do their SQL on its connection, and the
 * coordinator's prepare, commit, commit_one_phase, rollback and forget are passed on to the
 * XAResource. The paths that finish the branch close it, which drops it from the bank's branches
 * map and closes the XA connection.
 */
package org.briratec.ots.examples.xa;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.UUID;

import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.omg.CORBA.TRANSACTION_ROLLEDBACK;
import org.omg.CosTransactions.ResourcePOA;
import org.omg.CosTransactions.Vote;

/**
 * The XA branch of one transaction on the bank's database: the transaction's calls on this
 * Resource go on to the XAResource.
 */
public class TransactionResource extends ResourcePOA
{
    /** An Xid unique to one transaction. */
    record Branch(int getFormatId, byte[] getGlobalTransactionId, byte[] getBranchQualifier) implements Xid
    {
    }

    private final BankImpl bank;

    private final String transaction;

    private final XAConnection xaConnection;

    private final XAResource xa;

    /**
     * Format id 1, a random UUID as the global id and a one-byte qualifier, so each resource gets
     * its own global id.
     */
    private final Xid xid = new Branch(1, UUID.randomUUID().toString().getBytes(StandardCharsets.US_ASCII), new byte[] {1});

    /** The connection whose work is in this branch. */
    final Connection connection;

    /** Whether the branch is started and not yet ended. */
    private boolean open;

    public TransactionResource(BankImpl bank, String transaction, XAConnection xaConnection)
        throws SQLException, XAException
    {
        this.bank = bank;
        this.transaction = transaction;
        this.xaConnection = xaConnection;
        xa = xaConnection.getXAResource();
        connection = xaConnection.getConnection();
        // TMNOFLAGS starts a new branch; from here on, SQL on connection belongs to it until end.
        xa.start(xid, XAResource.TMNOFLAGS);
        open = true;
    }

    public Vote prepare()
    {
        System.out.println(transaction + ": prepare");
        try
        {
            // The branch has to be ended before it can be prepared.
            end();
            // A read-only branch has nothing to commit, so it is closed now and votes
            // VoteReadOnly.
            if (xa.prepare(xid) == XAResource.XA_RDONLY)
            {
                close();
                return Vote.VoteReadOnly;
            }
            return Vote.VoteCommit;
        }
        catch (XAException ex)
        {
            // A failed end or prepare votes rollback after closing the branch.
            close();
            return Vote.VoteRollback;
        }
    }

    public void commit()
    {
        System.out.println(transaction + ": commit");
        try
        {
            // false: the second phase of a two-phase commit, for a branch prepared earlier.
            xa.commit(xid, false);
        }
        catch (XAException ex)
        {
            throw new TRANSACTION_ROLLEDBACK("XA error " + ex.errorCode);
        }
        finally
        {
            close();
        }
    }

    public void commit_one_phase()
    {
        System.out.println(transaction + ": commit_one_phase");
        try
        {
            end();
            // true: a one-phase commit, with no prepare before it.
            xa.commit(xid, true);
        }
        catch (XAException ex)
        {
            throw new TRANSACTION_ROLLEDBACK("XA error " + ex.errorCode);
        }
        finally
        {
            close();
        }
    }

    public void rollback()
    {
        System.out.println(transaction + ": rollback");
        try
        {
            // rollback may come before prepare, while the branch is still open, or after it, when
            // end has already run.
            if (open)
                end();
            xa.rollback(xid);
        }
        catch (XAException ex)
        {
            throw new TRANSACTION_ROLLEDBACK("XA error " + ex.errorCode);
        }
        finally
        {
            close();
        }
    }

    public void forget()
    {
        System.out.println(transaction + ": forget");
        try
        {
            xa.forget(xid);
        }
        catch (XAException ex)
        {
            throw new TRANSACTION_ROLLEDBACK("XA error " + ex.errorCode);
        }
        finally
        {
            close();
        }
    }

    private void end() throws XAException
    {
        // open is cleared first, so even an end that fails is not tried again by rollback.
        open = false;
        xa.end(xid, XAResource.TMSUCCESS);
    }

    /** Drops the branch from the bank and closes its connection. */
    private void close()
    {
        // Locks the bank, the same monitor that connection() holds while it reads and fills
        // branches.
        synchronized (bank)
        {
            bank.branches.remove(transaction);
        }
        try
        {
            xaConnection.close();
        }
        catch (SQLException ex)
        {
            // the branch is over: nothing holds on to this connection
        }
    }
}
