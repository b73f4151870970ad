package org.briratec.ots.examples.withres;

import java.util.HashMap;
import java.util.Map;

import org.omg.CORBA.INVALID_TRANSACTION;
import org.omg.CORBA.UserException;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.Current;

/**
 * An account that keeps the committed balance. Inside a transaction its calls go through
 * the AccountResource of that transaction, which the transaction commits or rolls back.
 */
public class AccountImpl extends AccountPOA
{
    final String name;

    float balance;

    private final Current current;

    /** The resource of each transaction by its name, until the transaction ends. */
    final Map<String, AccountResource> resources = new HashMap<>();

    public AccountImpl(String name, Current current)
    {
        this.name = name;
        this.current = current;
    }

    public float balance()
    {
        AccountResource resource = resource();
        return resource == null ? balance : resource.balance();
    }

    public void credit(float value)
    {
        AccountResource resource = resource();
        if (resource == null)
            balance += value;
        else
            resource.credit(value);
    }

    public void debit(float value)
    {
        AccountResource resource = resource();
        if (resource == null)
            balance -= value;
        else
            resource.debit(value);
    }

    /** The resource of the transaction this call is in, created and registered on its first call; null outside one. */
    private synchronized AccountResource resource()
    {
        Control control = current.get_control();
        if (control == null)
            return null;
        try
        {
            Coordinator coordinator = control.get_coordinator();
            String transaction = coordinator.get_transaction_name();
            AccountResource resource = resources.get(transaction);
            if (resource == null)
            {
                resource = new AccountResourceImpl(this, transaction)._this(_orb());
                coordinator.register_resource(resource);
                resources.put(transaction, resource);
            }
            return resource;
        }
        catch (UserException ex)
        {
            throw new INVALID_TRANSACTION(ex.toString());
        }
    }
}
