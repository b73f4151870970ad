/*
 * before starts the processes in a fixed order and waits for each one's name binding before
 * starting the next, so later processes and clients find what they look up. The order is a name
 * server on a free port, then the transaction service, then the example's server. Every process
 * shares the temporary directory, the test's class path and a NameService reference to that port,
 * and writes NAME.out there. after destroys the processes newest first, then shuts down the test's
 * own ORB.
 */
package org.briratec.ots.examples;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExtHelper;

/**
 * The programs of the README, started as a user starts them, each a process in one fresh working
 * directory: a name server of their own, a transaction service and an example's server; then its clients.
 */
public class Programs extends ExternalResource
{
    /** What a client printed and its exit status. */
    public static class Run
    {
        public final int status;

        public final String out;

        Run(int status, String out)
        {
            this.status = status;
            this.out = out;
        }
    }

    private final String transactionService;

    private final String server;

    /**
     * Name under which the example's server binds its bank; before waits for it.
     */
    private final String bank;

    /**
     * Newest first, because start inserts at index 0.
     */
    private final List<Process> processes = new ArrayList<>();

    private Path dir;

    /**
     * Package-visible corbaloc reference to the private name server, so tests can build ORBs on
     * it.
     */
    String nameService;

    private ORB orb;

    public Programs(String transactionService, String server, String bank)
    {
        this.transactionService = transactionService;
        this.server = server;
        this.bank = bank;
    }

    protected void before() throws Throwable
    {
        dir = Files.createTempDirectory("ots");
        int port;
        // Port 0 asks the system for a free port; the socket closes after this block so the name
        // server can bind that port.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        nameService = "corbaloc::localhost:" + port + "/StandardNS/NameServer-POA/_root";
        Properties props = new Properties();
        props.setProperty("ORBInitRef.NameService", nameService);
        orb = ORB.init(new String[0], props);
        // The name server listens on that port under the implname StandardNS, matching the path in
        // nameService.
        start("ns", "-DOAPort=" + port, "-Djacorb.implname=StandardNS", "org.jacorb.naming.NameServer");
        start("ts", transactionService);
        await("TransactionService.service");
        start("server", server);
        await(bank);
    }

    protected void after()
    {
        for (Process process : processes)
            process.destroy();
        orb.shutdown(false);
    }

    /** Runs the example's client with ARGS and waits for it. */
    public Run client(String... args) throws Exception
    {
        // The client class is the server's with Server replaced by Client, so
        // org.briratec.ots.examples.xa.Server becomes org.briratec.ots.examples.xa.Client.
        Process client = new ProcessBuilder(command(server.replace("Server", "Client"), args))
            .directory(dir.toFile()).redirectError(dir.resolve("client.err").toFile()).start();
        // Reading stdout to its end before waiting keeps the client from blocking on a full pipe.
        String out = new String(client.getInputStream().readAllBytes());
        client.waitFor(60, TimeUnit.SECONDS);
        // If the client still runs after 60 seconds, exitValue throws IllegalThreadStateException.
        return new Run(client.exitValue(), out);
    }

    /** What the server has printed so far. */
    public String serverOut() throws Exception
    {
        return Files.readString(dir.resolve("server.out"));
    }

    private void start(String name, String... args) throws Exception
    {
        // The last argument is the main class, and the earlier ones are JVM options placed just
        // before it. For example, the name server's call yields java -cp …
        // -DORBInitRef.NameService=… -DOAPort=PORT -Djacorb.implname=StandardNS
        // org.jacorb.naming.NameServer.
        String main = args[args.length - 1];
        List<String> command = command(main, new String[0]);
        command.addAll(command.size() - 1, Arrays.asList(args).subList(0, args.length - 1));
        processes.add(0, new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true)
                         .redirectOutput(dir.resolve(name + ".out").toFile()).start());
    }

    private List<String> command(String main, String[] args)
    {
        List<String> command = new ArrayList<>(Arrays.asList(
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", System.getProperty("java.class.path"), "-DORBInitRef.NameService=" + nameService, main));
        command.addAll(Arrays.asList(args));
        return command;
    }

    /** Waits until NAME is bound in the name server. */
    private void await(String name) throws Exception
    {
        // Polls every 100 ms and gives up after 301 failed lookups, about 30 seconds, naming the
        // directory that holds the .out logs.
        for (int i = 0; ; i++)
        {
            try
            {
                NamingContextExtHelper.narrow(orb.resolve_initial_references("NameService")).resolve_str(name);
                return;
            }
            catch (Exception ex)
            {
                if (i == 300)
                    throw new IllegalStateException(name + " not bound; see " + dir, ex);
                Thread.sleep(100);
            }
        }
    }
}
