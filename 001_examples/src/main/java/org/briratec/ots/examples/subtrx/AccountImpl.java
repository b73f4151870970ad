package org.briratec.ots.examples.subtrx;

import java.util.HashMap;
import java.util.Map;

import org.omg.CORBA.INVALID_TRANSACTION;
import org.omg.CORBA.UserException;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.Current;

/**
 * An account whose changes are applied at once; the first change in each transaction registers
 * a resource that keeps the balance from before it, to restore on a rollback.
 */
public class AccountImpl extends AccountPOA
{
    final String name;

    /**
     * Read and restored by AccountResourceImpl, which locks this account to do so.
     */
    float balance;

    private final Current current;

    /** The transactions, by name, that hold a resource of this account. */
    final Map<String, AccountResourceImpl> resources = new HashMap<>();

    public AccountImpl(String name, Current current)
    {
        this.name = name;
        this.current = current;
    }

    public synchronized float balance()
    {
        return balance;
    }

    public synchronized void credit(float value)
    {
        // Registers before the change, so the new resource records the balance from before it.
        register();
        balance += value;
    }

    public synchronized void debit(float value)
    {
        register();
        balance -= value;
    }

    /** Registers a resource with the transaction this call is in, on its first call. */
    private void register()
    {
        // Outside a transaction there is no control, and the change is made with no resource to
        // undo it.
        Control control = current.get_control();
        if (control == null)
            return;
        try
        {
            Coordinator coordinator = control.get_coordinator();
            String transaction = coordinator.get_transaction_name();
            // Later changes in the same transaction keep the first resource, whose balance
            // predates all of them.
            if (resources.containsKey(transaction))
                return;
            AccountResourceImpl resource = new AccountResourceImpl(this, transaction);
            resources.put(transaction, resource);
            enlist(coordinator, resource);
        }
        catch (UserException ex)
        {
            // Credit and debit declare no user exceptions, so coordinator failures become this
            // system exception.
            throw new INVALID_TRANSACTION(ex.toString());
        }
    }

    /** Registers RESOURCE with the transaction of COORDINATOR: at top level as a resource, in a subtransaction as subtransaction-aware. */
    void enlist(Coordinator coordinator, AccountResourceImpl resource) throws UserException
    {
        if (coordinator.is_top_level_transaction())
            coordinator.register_resource(resource._this(_orb()));
        else
            coordinator.register_subtran_aware(resource._this(_orb()));
    }
}
