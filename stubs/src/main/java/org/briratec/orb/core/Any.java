package org.briratec.orb.core;

/**
 * Stand-in for the Any of the briraTec ORB, which xa's NotExistingAccountHelper
 * asks for by name. No ORB here creates it, so the helper takes the official way.
 */
public abstract class Any extends org.omg.CORBA.Any
{
}
