package host;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import app.host.HostUrlResolver;
import server.ApiServer;

/** Tests of the app against the API server stand-in, which the app's hosts are pointed at before App starts. */
public abstract class AppOnServerTest {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
        System.setProperty(HostUrlResolver.HOST_PROPERTY, server.url()); // read by the App's hosts
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HostUrlResolver.HOST_PROPERTY);
    }
}
