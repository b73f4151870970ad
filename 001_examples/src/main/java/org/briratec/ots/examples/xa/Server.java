package org.briratec.ots.examples.xa;

import java.sql.Connection;

import org.briratec.ots.examples.Examples;
import org.h2.jdbcx.JdbcDataSource;
import org.omg.CORBA.ORB;

/**
 * Serves the bank of this example as xa.Bank in the NameService, until stopped. Its accounts are
 * in the H2 database at the JDBC URL of the setting xa.url, by default the file xa-bank in the
 * working directory.
 */
public class Server
{
    public static void main(String[] args) throws Exception
    {
        ORB orb = Examples.init(args);
        JdbcDataSource source = new JdbcDataSource();
        source.setURL(System.getProperty("xa.url", "jdbc:h2:./xa-bank"));
        Connection connection = source.getConnection();
        connection.createStatement().execute("CREATE TABLE IF NOT EXISTS accounts (name VARCHAR PRIMARY KEY, balance REAL)");
        Examples.serve(orb, new BankImpl(source, connection, Examples.current(orb)), "xa.Bank");
    }
}
