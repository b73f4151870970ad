/*
 * User exception for an unknown account name, tagged with its helper's repository id.
 */
package org.briratec.ots.examples.withres;

public final class NotExistingAccount
    extends org.omg.CORBA.UserException
{
    public NotExistingAccount()
    {
        super(NotExistingAccountHelper.id());
    }
}
