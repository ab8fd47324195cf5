/*
 * Starts the propagation server on a one-edge network, then runs the service client's main with
 * standard output captured and checks that the printed text holds the expected reply. Standard
 * output is restored in finally, so a failing client does not keep later output captured.
 */
package prince.ws;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import princeserver.PropogationServer;

public class PropogationServerServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void printsTheAnswerOfTheServerAtTheDebugAddress() throws Exception {
        File net = folder.newFile("net.txt");
        Files.write(net.toPath(), "P1 P2 0.9\n".getBytes());
        PropogationServer.main(new String[] {net.getPath()});

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            PropogationServerService.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().contains("bla-bla"));
    }
}
