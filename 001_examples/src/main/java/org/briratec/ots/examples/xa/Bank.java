/*
 * The CORBA reference type of the xa bank.
 */
package org.briratec.ots.examples.xa;

public interface Bank
    extends BankOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
}
