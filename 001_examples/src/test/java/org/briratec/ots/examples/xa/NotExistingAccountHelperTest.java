/*
 * Round-trips a NotExistingAccount through an Any from the default singleton ORB. It also checks
 * that the helper's TypeCode is an exception whose repository ID equals the helper's id.
 */
package org.briratec.ots.examples.xa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public class NotExistingAccountHelperTest
{
    @Test
    public void carriesTheExceptionThroughAnAny() throws Exception
    {
        Any any = ORB.init().create_any();
        NotExistingAccountHelper.insert(any, new NotExistingAccount());
        assertNotNull(NotExistingAccountHelper.extract(any));
        assertEquals(TCKind.tk_except, NotExistingAccountHelper.type().kind());
        assertEquals(NotExistingAccountHelper.id(), NotExistingAccountHelper.type().id());
    }
}
