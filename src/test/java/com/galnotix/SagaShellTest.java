/*
 * Runs com.galnotix.SagaShell end to end in separate JVMs, with target/test-classes as the working
 * directory, and checks either the result file or the printed output against the jobs file.
 */
package com.galnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SagaShellTest {

    private static final File FOLDER = new File("target/test-classes");

    // A job a line: 'SagaShell runs, each in a JVM of its own ('&' between them)|result file|its lines,
    // ';' after each', or part of what the last run printed
    @Test
    public void jobs() throws Exception {
        for (String job : Files.readAllLines(new File(FOLDER, "jobs").toPath())) {
            // Limit -1 keeps an empty third part, which the output check below then rejects.
            String[] parts = job.split("\\|", -1);
            File file = new File(FOLDER, "result/" + parts[1] + ".txt");
            String printed = "";
            for (String params : parts[0].split("&")) {
                // Deleting before each run means only a file written by the last run is compared.
                file.delete();
                // Jobs with any key=value parameter first get defaults for the s folder, so later
                // values can override them.
                String command = "java -cp " + System.getProperty("java.class.path") + " com.galnotix.SagaShell " + (params.contains("=") ? "dataset=s extensions=java,c mlc=3 minLine=2 mlcc=5 " : "") + params;
                Process process = new ProcessBuilder(command.split(" ")).directory(FOLDER).redirectErrorStream(true).start();
                printed = new String(process.getInputStream().readAllBytes());
            }
            if (file.isFile()) {
                // The absolute folder path becomes "~" and newlines become ";" so that the file
                // matches the one-line expectation.
                assertEquals(job, parts[2], Files.readString(file.toPath()).replace(FOLDER.getAbsolutePath(), "~").replace("\n", ";"));
            } else {
                assertTrue(job, !parts[2].isEmpty() && printed.contains(parts[2]));
            }
        }
    }
}
