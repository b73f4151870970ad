package org.briratec.ots.examples.xa;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.XADataSource;

import org.omg.CORBA.INVALID_TRANSACTION;
import org.omg.CORBA.PERSIST_STORE;
import org.omg.CORBA.UserException;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.Current;

/**
 * The bank: its accounts are the rows of the table accounts, changed inside a transaction
 * through that transaction's XA branch.
 */
public class BankImpl extends BankPOA
{
    private final XADataSource source;

    private final Connection connection;

    private final Current current;

    private final Map<String, Account> accounts = new HashMap<>();

    /** The XA branch of each transaction by its name, until the transaction ends. */
    final Map<String, TransactionResource> branches = new HashMap<>();

    public BankImpl(XADataSource source, Connection connection, Current current)
    {
        this.source = source;
        this.connection = connection;
        this.current = current;
    }

    public synchronized Account create_account(String name)
    {
        try (PreparedStatement insert = connection.prepareStatement("INSERT INTO accounts VALUES (?, 0)"))
        {
            insert.setString(1, name);
            insert.executeUpdate();
        }
        catch (SQLException ex)
        {
            throw new PERSIST_STORE(ex.toString());
        }
        return account(name);
    }

    public synchronized Account get_account(String name) throws NotExistingAccount
    {
        try (PreparedStatement select = connection.prepareStatement("SELECT name FROM accounts WHERE name = ?"))
        {
            select.setString(1, name);
            if (!select.executeQuery().next())
                throw new NotExistingAccount();
        }
        catch (SQLException ex)
        {
            throw new PERSIST_STORE(ex.toString());
        }
        return account(name);
    }

    private Account account(String name)
    {
        return accounts.computeIfAbsent(name, n -> new AccountImpl(n, this)._this(_orb()));
    }

    /**
     * The connection of the XA branch of the transaction this call is in, started and registered
     * with the transaction on its first call; the bank's own connection outside one.
     */
    synchronized Connection connection()
    {
        Control control = current.get_control();
        if (control == null)
            return connection;
        try
        {
            Coordinator coordinator = control.get_coordinator();
            String transaction = coordinator.get_transaction_name();
            TransactionResource branch = branches.get(transaction);
            if (branch == null)
            {
                branch = new TransactionResource(this, transaction, source.getXAConnection());
                branches.put(transaction, branch);
                coordinator.register_resource(branch._this(_orb()));
            }
            return branch.connection;
        }
        catch (UserException ex)
        {
            throw new INVALID_TRANSACTION(ex.toString());
        }
        catch (Exception ex)
        {
            throw new PERSIST_STORE(ex.toString());
        }
    }
}
