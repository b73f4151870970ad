/*
 * Client-side proxy that forwards two subtransaction operations and five Resource operations to a
 * target object, either through the ORB or directly to a servant in the same process. Each method
 * loops: when _is_local() is false it marshals the request, invokes it and decodes the reply or a
 * declared exception; when true it asks the ORB for the servant, calls it, and hands the servant
 * back. A RemarshalException or a null servant restarts the loop, so a call ends only by returning
 * or throwing. The type ids and the operations class are statics shared by every instance.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _SubtransactionAwareResourceStub extends ObjectImpl implements SubtransactionAwareResource {
   /**
    * Repository ids returned by _ids(): the most derived interface first, then Resource, whose
    * operations this stub also carries.
    */
   static final String[] _ids_list = new String[]{"IDL:omg.org/CosTransactions/SubtransactionAwareResource:1.0", "IDL:omg.org/CosTransactions/Resource:1.0"};
   static Class opsClassCache;
   /**
    * Operations interface handed to _servant_preinvoke so the ORB can supply a co-located servant
    * of the expected type; it is resolved when the class is initialized, and a missing class
    * surfaces as NoClassDefFoundError from classForName.
    */
   private static final Class _opsClass = (opsClassCache == null ? (opsClassCache = classForName("org.omg.CosTransactions.SubtransactionAwareResourceOperations")) : opsClassCache);

   public String[] _ids() {
      return _ids_list;
   }

   /**
    * Only this operation sends an argument: the parent Coordinator is written into the request
    * through CoordinatorHelper before invoking, and the local path passes the same reference
    * straight to the servant. No user exception is declared, so any ApplicationException becomes
    * UNKNOWN.
    */
   public void commit_subtransaction(Coordinator parent) {
      while(true) {
         if (!this._is_local()) {
            InputStream _input = null;

            try {
               // The second argument asks for a reply, so _invoke waits for the result instead of
               // sending one-way.
               OutputStream _output = this._request("commit_subtransaction", true);
               CoordinatorHelper.write(_output, parent);
               _input = this._invoke(_output);
            } catch (RemarshalException e) {
               // the request has to be sent again
               continue;
            } catch (ApplicationException e) {
               String id = e.getId();
               // Example: a reply carrying id X yields UNKNOWN with message "Unexpected User
               // Exception: X", a system exception the caller need not declare.
               throw new UNKNOWN("Unexpected User Exception: " + id);
            } finally {
               // Runs on every exit, including retry and throw; _input is still null when the
               // failure came before _invoke returned, and that null is what gets passed here.
               this._releaseReply(_input);
            }
         } else {
            // Local path: the ORB returns a ServantObject whose servant must implement _opsClass,
            // or null when it cannot serve the call in-process, in which case the loop reevaluates
            // _is_local() and may take the remote path instead.
            ServantObject _so = this._servant_preinvoke("commit_subtransaction", _opsClass);
            if (_so == null) {
               // no local servant available, try again
               continue;
            }

            SubtransactionAwareResourceOperations _self = (SubtransactionAwareResourceOperations)_so.servant;

            try {
               _self.commit_subtransaction(parent);
            } finally {
               // Postinvoke pairs with the successful preinvoke and runs even if the servant
               // throws, so the ORB's per-call state is released.
               this._servant_postinvoke(_so);
            }
         }

         // Reached after either path succeeds; the enclosing loop repeats only through continue.
         return;
      }
   }

   /**
    * Same pattern as commit_subtransaction, but the request body is empty.
    */
   public void rollback_subtransaction() {
      while(true) {
         if (!this._is_local()) {
            InputStream _input = null;

            try {
               OutputStream _output = this._request("rollback_subtransaction", true);
               _input = this._invoke(_output);
            } catch (RemarshalException e) {
               continue;
            } catch (ApplicationException e) {
               String id = e.getId();
               throw new UNKNOWN("Unexpected User Exception: " + id);
            } finally {
               this._releaseReply(_input);
            }
         } else {
            ServantObject _so = this._servant_preinvoke("rollback_subtransaction", _opsClass);
            if (_so == null) {
               continue;
            }

            SubtransactionAwareResourceOperations _self = (SubtransactionAwareResourceOperations)_so.servant;

            try {
               _self.rollback_subtransaction();
            } finally {
               this._servant_postinvoke(_so);
            }
         }

         return;
      }
   }

   /**
    * Returns the Vote decoded from the reply by VoteHelper; the return inside try still runs
    * finally, so the reply is released after decoding. Declared exceptions are recognized by
    * comparing the reply's id with each helper's id and rebuilt from the exception's stream.
    */
   public Vote prepare() throws HeuristicMixed, HeuristicHazard {
      while(true) {
         if (!this._is_local()) {
            InputStream _input = null;

            try {
               OutputStream _output = this._request("prepare", true);
               _input = this._invoke(_output);
               return VoteHelper.read(_input);
            } catch (RemarshalException e) {
               continue;
            } catch (ApplicationException e) {
               String id = e.getId();
               // Checked in order; the first matching id wins, and an id matching none falls
               // through to UNKNOWN.
               if (id.equals(HeuristicMixedHelper.id())) {
                  throw HeuristicMixedHelper.read(e.getInputStream());
               }

               if (id.equals(HeuristicHazardHelper.id())) {
                  throw HeuristicHazardHelper.read(e.getInputStream());
               }

               throw new UNKNOWN("Unexpected User Exception: " + id);
            } finally {
               this._releaseReply(_input);
            }
         } else {
            ServantObject _so = this._servant_preinvoke("prepare", _opsClass);
            if (_so == null) {
               continue;
            }

            // Resource operations are cast to ResourceOperations, the interface that declares
            // them, although the servant was requested against the subtransaction-aware operations
            // class.
            ResourceOperations _self = (ResourceOperations)_so.servant;

            try {
               return _self.prepare();
            } finally {
               this._servant_postinvoke(_so);
            }
         }
      }
   }

   /**
    * Can report HeuristicCommit, HeuristicMixed or HeuristicHazard; each arrives as an
    * ApplicationException and is rethrown as its typed exception.
    */
   public void rollback() throws HeuristicCommit, HeuristicMixed, HeuristicHazard {
      while(true) {
         if (!this._is_local()) {
            InputStream _input = null;

            try {
               OutputStream _output = this._request("rollback", true);
               _input = this._invoke(_output);
            } catch (RemarshalException e) {
               continue;
            } catch (ApplicationException e) {
               String id = e.getId();
               if (id.equals(HeuristicCommitHelper.id())) {
                  throw HeuristicCommitHelper.read(e.getInputStream());
               }

               if (id.equals(HeuristicMixedHelper.id())) {
                  throw HeuristicMixedHelper.read(e.getInputStream());
               }

               if (id.equals(HeuristicHazardHelper.id())) {
                  throw HeuristicHazardHelper.read(e.getInputStream());
               }

               throw new UNKNOWN("Unexpected User Exception: " + id);
            } finally {
               this._releaseReply(_input);
            }
         } else {
            ServantObject _so = this._servant_preinvoke("rollback", _opsClass);
            if (_so == null) {
               continue;
            }

            ResourceOperations _self = (ResourceOperations)_so.servant;

            try {
               _self.rollback();
            } finally {
               this._servant_postinvoke(_so);
            }
         }

         return;
      }
   }

   /**
    * Maps four declared ids, NotPrepared and three heuristic outcomes, before falling back to
    * UNKNOWN.
    */
   public void commit() throws NotPrepared, HeuristicRollback, HeuristicMixed, HeuristicHazard {
      while(true) {
         if (!this._is_local()) {
            InputStream _input = null;

            try {
               OutputStream _output = this._request("commit", true);
               _input = this._invoke(_output);
            } catch (RemarshalException e) {
               continue;
            } catch (ApplicationException e) {
               String id = e.getId();
               if (id.equals(NotPreparedHelper.id())) {
                  throw NotPreparedHelper.read(e.getInputStream());
               }

               if (id.equals(HeuristicRollbackHelper.id())) {
                  throw HeuristicRollbackHelper.read(e.getInputStream());
               }

               if (id.equals(HeuristicMixedHelper.id())) {
                  throw HeuristicMixedHelper.read(e.getInputStream());
               }

               if (id.equals(HeuristicHazardHelper.id())) {
                  throw HeuristicHazardHelper.read(e.getInputStream());
               }

               throw new UNKNOWN("Unexpected User Exception: " + id);
            } finally {
               this._releaseReply(_input);
            }
         } else {
            ServantObject _so = this._servant_preinvoke("commit", _opsClass);
            if (_so == null) {
               continue;
            }

            ResourceOperations _self = (ResourceOperations)_so.servant;

            try {
               _self.commit();
            } finally {
               this._servant_postinvoke(_so);
            }
         }

         return;
      }
   }

   /**
    * Only HeuristicHazard is declared, so any other user exception id becomes UNKNOWN.
    */
   public void commit_one_phase() throws HeuristicHazard {
      while(true) {
         if (!this._is_local()) {
            InputStream _input = null;

            try {
               OutputStream _output = this._request("commit_one_phase", true);
               _input = this._invoke(_output);
            } catch (RemarshalException e) {
               continue;
            } catch (ApplicationException e) {
               String id = e.getId();
               if (id.equals(HeuristicHazardHelper.id())) {
                  throw HeuristicHazardHelper.read(e.getInputStream());
               }

               throw new UNKNOWN("Unexpected User Exception: " + id);
            } finally {
               this._releaseReply(_input);
            }
         } else {
            ServantObject _so = this._servant_preinvoke("commit_one_phase", _opsClass);
            if (_so == null) {
               continue;
            }

            ResourceOperations _self = (ResourceOperations)_so.servant;

            try {
               _self.commit_one_phase();
            } finally {
               this._servant_postinvoke(_so);
            }
         }

         return;
      }
   }

   /**
    * Declares no user exceptions; a reply that carries one is converted to UNKNOWN.
    */
   public void forget() {
      while(true) {
         if (!this._is_local()) {
            InputStream _input = null;

            try {
               OutputStream _output = this._request("forget", true);
               _input = this._invoke(_output);
            } catch (RemarshalException e) {
               continue;
            } catch (ApplicationException e) {
               String id = e.getId();
               throw new UNKNOWN("Unexpected User Exception: " + id);
            } finally {
               this._releaseReply(_input);
            }
         } else {
            ServantObject _so = this._servant_preinvoke("forget", _opsClass);
            if (_so == null) {
               continue;
            }

            ResourceOperations _self = (ResourceOperations)_so.servant;

            try {
               _self.forget();
            } finally {
               this._servant_postinvoke(_so);
            }
         }

         return;
      }
   }

   /**
    * Loads a class by name for the static initializer, turning the checked ClassNotFoundException
    * into NoClassDefFoundError, an unchecked error that a field initializer may throw.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
