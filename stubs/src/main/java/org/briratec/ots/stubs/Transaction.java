/*
 * Each instance is one transaction, top-level or nested, served as CORBA Control, Coordinator and
 * Terminator objects; a subtransaction's commit moves its resources to its parent, and a top-level
 * commit runs one or two phases over its resources.
 */
package org.briratec.ots.stubs;

import java.util.ArrayList;
import java.util.List;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TRANSACTION_ROLLEDBACK;
import org.omg.CORBA.UserException;
import org.omg.CosTransactions.*;

/**
 * Part of the stand-in transaction service (see TransactionService): the Control, Coordinator and
 * Terminator of one transaction, top-level or a subtransaction of PARENT.
 */
class Transaction implements ControlOperations, CoordinatorOperations, TerminatorOperations
{
    private final ORB orb;

    private final Transaction parent;

    private final String name;

    private int subtransactions;

    private final List<Resource> resources = new ArrayList<>();

    private final List<SubtransactionAwareResource> subtranAware = new ArrayList<>();

    final Control control;

    private final Coordinator coordinator;

    private final Terminator terminator;

    Transaction(ORB orb, Transaction parent, String name)
    {
        this.orb = orb;
        this.parent = parent;
        this.name = name;
        control = new ControlPOATie(this)._this(orb);
        coordinator = new CoordinatorPOATie(this)._this(orb);
        terminator = new TerminatorPOATie(this)._this(orb);
    }

    public Terminator get_terminator()
    {
        return terminator;
    }

    public Coordinator get_coordinator()
    {
        return coordinator;
    }

    public synchronized Control create_subtransaction()
    {
        return new Transaction(orb, this, name + "." + ++subtransactions).control;
    }

    public synchronized RecoveryCoordinator register_resource(Resource r)
    {
        resources.add(r);
        // This stub returns null, while an OTS Coordinator returns a RecoveryCoordinator for the
        // registered resource.
        return null;
    }

    public synchronized void register_subtran_aware(SubtransactionAwareResource r) throws NotSubtransaction
    {
        if (parent == null)
            throw new NotSubtransaction();
        subtranAware.add(r);
    }

    public boolean is_top_level_transaction()
    {
        return parent == null;
    }

    public String get_transaction_name()
    {
        return name;
    }

    /**
     * A subtransaction tells its subtransaction-aware resources and hands its resources to the parent.
     * A top-level transaction commits one resource in one phase, more in two.
     */
    public synchronized void commit(boolean report_heuristics) throws HeuristicMixed, HeuristicHazard
    {
        if (parent != null)
        {
            for (SubtransactionAwareResource r : subtranAware)
                r.commit_subtransaction(parent.coordinator);
            synchronized (parent)
            {
                parent.resources.addAll(resources);
            }
            return;
        }
        if (resources.size() == 1)
        {
            resources.get(0).commit_one_phase();
            return;
        }
        List<Resource> prepared = new ArrayList<>();
        for (int i = 0; i < resources.size(); i++)
        {
            Vote vote = resources.get(i).prepare();
            if (vote == Vote.VoteRollback)
            {
                prepared.addAll(resources.subList(i + 1, resources.size()));
                rollback(prepared);
                throw new TRANSACTION_ROLLEDBACK();
            }
            if (vote == Vote.VoteCommit)
                prepared.add(resources.get(i));
        }
        try
        {
            for (Resource r : prepared)
                r.commit();
        }
        catch (NotPrepared | HeuristicRollback ex)
        {
            throw new HeuristicMixed();
        }
    }

    public synchronized void rollback()
    {
        for (SubtransactionAwareResource r : subtranAware)
            r.rollback_subtransaction();
        rollback(resources);
    }

    private static void rollback(List<Resource> resources)
    {
        for (Resource r : resources)
        {
            try
            {
                r.rollback();
            }
            catch (UserException ex)
            {
                throw new TRANSACTION_ROLLEDBACK(ex.toString());
            }
        }
    }

    public Status get_status()
    {
        // This stub throws NO_IMPLEMENT, while an OTS Coordinator reports the transaction's
        // status.
        throw new NO_IMPLEMENT();
    }

    public Status get_parent_status()
    {
        throw new NO_IMPLEMENT();
    }

    public Status get_top_level_status()
    {
        throw new NO_IMPLEMENT();
    }

    public boolean is_same_transaction(Coordinator tc)
    {
        throw new NO_IMPLEMENT();
    }

    public boolean is_related_transaction(Coordinator tc)
    {
        throw new NO_IMPLEMENT();
    }

    public boolean is_ancestor_transaction(Coordinator tc)
    {
        throw new NO_IMPLEMENT();
    }

    public boolean is_descendant_transaction(Coordinator tc)
    {
        throw new NO_IMPLEMENT();
    }

    public int hash_transaction()
    {
        throw new NO_IMPLEMENT();
    }

    public int hash_top_level_tran()
    {
        throw new NO_IMPLEMENT();
    }

    public void register_synchronization(Synchronization sync)
    {
        throw new NO_IMPLEMENT();
    }

    public void rollback_only()
    {
        throw new NO_IMPLEMENT();
    }

    public PropagationContext get_txcontext()
    {
        throw new NO_IMPLEMENT();
    }
}
