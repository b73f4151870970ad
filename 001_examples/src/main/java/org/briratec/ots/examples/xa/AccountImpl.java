/*
 * Each account call runs SQL on the row of its name, over the connection that bank.connection()
 * picks: the transaction's XA branch inside a transaction, the bank's own connection outside one.
 * credit and debit share a single UPDATE that adds a signed amount, and any SQLException becomes
 * PERSIST_STORE.
 */
package org.briratec.ots.examples.xa;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.omg.CORBA.PERSIST_STORE;

/**
 * An account: a row of the table accounts, read and changed through the XA branch of the
 * transaction that the call is in.
 */
public class AccountImpl extends AccountPOA
{
    private final String name;

    private final BankImpl bank;

    public AccountImpl(String name, BankImpl bank)
    {
        this.name = name;
        this.bank = bank;
    }

    public float balance()
    {
        try (PreparedStatement select = bank.connection().prepareStatement("SELECT balance FROM accounts WHERE name = ?"))
        {
            select.setString(1, name);
            ResultSet row = select.executeQuery();
            // There is at most one row, since name is the table's primary key.
            row.next();
            return row.getFloat(1);
        }
        catch (SQLException ex)
        {
            throw new PERSIST_STORE(ex.toString());
        }
    }

    public void credit(float value)
    {
        add(value);
    }

    public void debit(float value)
    {
        // For example, debit(5) becomes add(-5), so a balance of 20 turns into 15.
        add(-value);
    }

    private void add(float value)
    {
        // The database does the addition itself, so the change needs only this one statement.
        try (PreparedStatement update = bank.connection().prepareStatement("UPDATE accounts SET balance = balance + ? WHERE name = ?"))
        {
            update.setFloat(1, value);
            update.setString(2, name);
            update.executeUpdate();
        }
        catch (SQLException ex)
        {
            throw new PERSIST_STORE(ex.toString());
        }
    }
}
