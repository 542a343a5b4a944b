/*
 * Turns each kept pair from the dataZ lines into two source ranges and writes them, one pair per
 * line, as path,firstLine,lastLine twice, to result/snippets.txt.
 */
package com.company;

import com.company.model.State;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class CPUSnippetParser extends DataZParser {

    private final List<File> files;

    private final State state;

    public CPUSnippetParser(List<Long> tokenIndexList, List<File> files, State state) {
        super(tokenIndexList);
        this.files = files;
        this.state = state;
    }

    public void parseDataZ() throws IOException {
        Files.write(Paths.get("result/snippets.txt"), readPairs()
                .map(pair -> place(pair[0], pair[2]) + "," + place(pair[1], pair[2])).toList());
    }

    /**
     * Takes the file of token start and the lines of tokens start and start+length-1; start 10
     * with length 5 reads tokens 10 and 14.
     */
    private String place(int start, int length) {
        return files.get((int) state.get(start)[1]).getPath() + "," + state.get(start)[2] + "," + state.get(start + length - 1)[2];
    }
}
