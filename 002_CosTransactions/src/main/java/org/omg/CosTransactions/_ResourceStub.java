/*
 * Client-side proxy for a transactional Resource. Each of the five operations either sends a CORBA
 * request to a remote object or, when the ORB reports the object as local, calls the servant
 * directly through the ResourceOperations interface. Every method runs the same loop. It takes the
 * remote path, reads the reply or maps a user exception by its repository id to the matching typed
 * exception, and repeats after a RemarshalException or when no local servant is handed out. Reply
 * streams and servant access are released in finally blocks, so a thrown exception does not leave
 * either held.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _ResourceStub
	extends ObjectImpl
	implements Resource
{	
	/**
	 * Returns the shared _ids_list array itself, not a copy, so callers see the single Resource
	 * repository id.
	 */
	public String[] _ids()
	{
		return _ids_list;
	}

	static final String[] _ids_list =
	{
		"IDL:omg.org/CosTransactions/Resource:1.0"
	};

	/**
	 * Returns the Resource's vote. Only HeuristicMixed and HeuristicHazard are decoded as user
	 * exceptions; any other id becomes UNKNOWN.
	 */
	public Vote prepare ()
		throws HeuristicMixed, HeuristicHazard
	{

		// The loop ends only by a return or a throw. A remarshal or a refused local dispatch
		// starts another pass, which checks _is_local again.
		while(true)
		{
			if(!this._is_local())
			{			
				InputStream _input = null;
				try
				{
					// Passing true asks for a reply, so _invoke waits for it and returns the reply
					// body as a stream.
					OutputStream _output = this._request("prepare", true);

					_input = this._invoke(_output);
		
					// The vote is the only value in the reply body.
					return org.omg.CosTransactions.VoteHelper.read(_input);
				}
				catch(RemarshalException _ex) {}
				catch(ApplicationException _ex)
				{
					// The id names the user exception sent back. Its body is read by the helper
					// whose id matches, which rebuilds the typed exception.
					String _exception_id = _ex.getId();
				
					if(_exception_id.equals(org.omg.CosTransactions.HeuristicMixedHelper.id()))
					{
						throw org.omg.CosTransactions.HeuristicMixedHelper.read(_ex.getInputStream());
					}
				
					else if(_exception_id.equals(org.omg.CosTransactions.HeuristicHazardHelper.id()))
					{
						throw org.omg.CosTransactions.HeuristicHazardHelper.read(_ex.getInputStream());
					}
				
					else
					{
						throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
					}
				}
				finally
				{
					// Runs after a return, a throw or a remarshal. _input is still null if _invoke
					// never returned a stream.
					this._releaseReply(_input);	
				}
			}
			else
			{
				// Asks the ORB for the local servant, checked against the ResourceOperations
				// class.
				ServantObject _so = _servant_preinvoke("prepare", _opsClass);
								
				if(_so == null)
				{
					// Null means the servant cannot be used directly right now. The next pass may
					// take the remote path if _is_local changes.
					continue;
				}
				
				try
				{
					// The cast depends on preinvoke having been given _opsClass as the expected
					// type.
					ResourceOperations _self = (ResourceOperations) _so.servant;
				
					return _self.prepare();
				}
				finally
				{
					// Must follow every non-null preinvoke, even when the servant throws, so the
					// ORB can end the local call.
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Uses the same loop as prepare, but the reply carries no result and is only released.
	 * HeuristicCommit, HeuristicMixed and HeuristicHazard are decoded.
	 */
	public void rollback ()
		throws HeuristicCommit, HeuristicMixed, HeuristicHazard
	{

		while(true)
		{
			if(!this._is_local())
			{			
				InputStream _input = null;
				try
				{
					OutputStream _output = this._request("rollback", true);

					_input = this._invoke(_output);
		
				
				
					return;
				}
				catch(RemarshalException _ex) {}
				catch(ApplicationException _ex)
				{
					String _exception_id = _ex.getId();
				
					if(_exception_id.equals(org.omg.CosTransactions.HeuristicCommitHelper.id()))
					{
						throw org.omg.CosTransactions.HeuristicCommitHelper.read(_ex.getInputStream());
					}
				
					else if(_exception_id.equals(org.omg.CosTransactions.HeuristicMixedHelper.id()))
					{
						throw org.omg.CosTransactions.HeuristicMixedHelper.read(_ex.getInputStream());
					}
				
					else if(_exception_id.equals(org.omg.CosTransactions.HeuristicHazardHelper.id()))
					{
						throw org.omg.CosTransactions.HeuristicHazardHelper.read(_ex.getInputStream());
					}
				
					else
					{
						throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
					}
				}
				finally
				{
					this._releaseReply(_input);	
				}
			}
			else
			{
				ServantObject _so = _servant_preinvoke("rollback", _opsClass);
								
				if(_so == null)
				{
					continue;
				}
				
				try
				{
					ResourceOperations _self = (ResourceOperations) _so.servant;
				
					_self.rollback();
					return;	
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Uses the same loop as rollback, and adds NotPrepared ahead of the heuristic outcomes
	 * HeuristicRollback, HeuristicMixed and HeuristicHazard.
	 */
	public void commit ()
		throws NotPrepared, HeuristicRollback, HeuristicMixed, HeuristicHazard
	{

		while(true)
		{
			if(!this._is_local())
			{			
				InputStream _input = null;
				try
				{
					OutputStream _output = this._request("commit", true);

					_input = this._invoke(_output);
		
				
				
					return;
				}
				catch(RemarshalException _ex) {}
				catch(ApplicationException _ex)
				{
					String _exception_id = _ex.getId();
				
					if(_exception_id.equals(org.omg.CosTransactions.NotPreparedHelper.id()))
					{
						throw org.omg.CosTransactions.NotPreparedHelper.read(_ex.getInputStream());
					}
				
					else if(_exception_id.equals(org.omg.CosTransactions.HeuristicRollbackHelper.id()))
					{
						throw org.omg.CosTransactions.HeuristicRollbackHelper.read(_ex.getInputStream());
					}
				
					else if(_exception_id.equals(org.omg.CosTransactions.HeuristicMixedHelper.id()))
					{
						throw org.omg.CosTransactions.HeuristicMixedHelper.read(_ex.getInputStream());
					}
				
					else if(_exception_id.equals(org.omg.CosTransactions.HeuristicHazardHelper.id()))
					{
						throw org.omg.CosTransactions.HeuristicHazardHelper.read(_ex.getInputStream());
					}
				
					else
					{
						throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
					}
				}
				finally
				{
					this._releaseReply(_input);	
				}
			}
			else
			{
				ServantObject _so = _servant_preinvoke("commit", _opsClass);
								
				if(_so == null)
				{
					continue;
				}
				
				try
				{
					ResourceOperations _self = (ResourceOperations) _so.servant;
				
					_self.commit();
					return;	
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Only HeuristicHazard is decoded. Any other user exception id turns into UNKNOWN.
	 */
	public void commit_one_phase ()
		throws HeuristicHazard
	{

		while(true)
		{
			if(!this._is_local())
			{			
				InputStream _input = null;
				try
				{
					OutputStream _output = this._request("commit_one_phase", true);

					_input = this._invoke(_output);
		
				
				
					return;
				}
				catch(RemarshalException _ex) {}
				catch(ApplicationException _ex)
				{
					String _exception_id = _ex.getId();
				
					if(_exception_id.equals(org.omg.CosTransactions.HeuristicHazardHelper.id()))
					{
						throw org.omg.CosTransactions.HeuristicHazardHelper.read(_ex.getInputStream());
					}
				
					else
					{
						throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
					}
				}
				finally
				{
					this._releaseReply(_input);	
				}
			}
			else
			{
				ServantObject _so = _servant_preinvoke("commit_one_phase", _opsClass);
								
				if(_so == null)
				{
					continue;
				}
				
				try
				{
					ResourceOperations _self = (ResourceOperations) _so.servant;
				
					_self.commit_one_phase();
					return;	
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Declares no user exceptions, so any ApplicationException reaching the remote path becomes
	 * UNKNOWN with its id in the message.
	 */
	public void forget ()
	{

		while(true)
		{
			if(!this._is_local())
			{			
				InputStream _input = null;
				try
				{
					OutputStream _output = this._request("forget", true);

					_input = this._invoke(_output);
		
				
				
					return;
				}
				catch(RemarshalException _ex) {}
				catch(ApplicationException _ex)
				{
					String _exception_id = _ex.getId();
				
					{
						throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
					}
				}
				finally
				{
					this._releaseReply(_input);	
				}
			}
			else
			{
				ServantObject _so = _servant_preinvoke("forget", _opsClass);
								
				if(_so == null)
				{
					continue;
				}
				
				try
				{
					ResourceOperations _self = (ResourceOperations) _so.servant;
				
					_self.forget();
					return;	
				}
				finally
				{
					_servant_postinvoke(_so);
				}
			}
		}
	}

	// Operations interface used to dispatch calls to a colocated servant
	private static final Class _opsClass = 
		_ResourceStub.classResourceOperations == null ? (_ResourceStub.classResourceOperations = loadClass("org.omg.CosTransactions.ResourceOperations")) : _ResourceStub.classResourceOperations;
	/**
	 * Holds the loaded operations class once _opsClass has been set up during class
	 * initialization.
	 */
	static Class classResourceOperations;
	/**
	 * Turns a missing class into NoClassDefFoundError, so stub initialization fails instead of
	 * leaving _opsClass null.
	 */
	static Class loadClass(String className) { try { return Class.forName(className); } catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
}
