/*
 * Writes the same snippets as CPUSnippetParser, but takes the dataZ lines from the standard output
 * of the program Config.exe.
 */
package com.company;

import com.company.config.Config;
import com.company.model.State;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.stream.Stream;

public class GPUSnippetParser extends CPUSnippetParser {

    public GPUSnippetParser(List<Long> tokenIndexList, List<File> files, State state) {
        super(tokenIndexList, files, state);
    }

    protected Stream<String> dataZLines() throws IOException {
        // Arguments are the dataZ path and mlcc as text.
        Process process = new ProcessBuilder(Config.exe, "result/dataZ", "" + Config.mlcc).start();
        return new String(process.getInputStream().readAllBytes()).lines();
    }
}
