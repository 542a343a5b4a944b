/*
 * Base for steps that read the suffix-array output: dataZLines supplies the raw lines and can be
 * overridden, and readPairs turns them into int triples, keeping only matches of at least
 * Config.mlcc tokens.
 */
package com.company;

import com.company.config.Config;
import com.company.utils.FileUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

public abstract class DataZParser {

    protected final List<Long> tokenIndexList;

    protected DataZParser(List<Long> tokenIndexList) {
        this.tokenIndexList = tokenIndexList;
    }

    public abstract void parseDataZ() throws IOException;

    protected Stream<String> dataZLines() throws IOException {
        return FileUtil.readLines("result/dataZ").stream();
    }

    protected Stream<int[]> readPairs() throws IOException {
        // Each line holds three space-separated ints: two suffix starts and their common length.
        return dataZLines().map(line -> Arrays.stream(line.split(" ")).mapToInt(Integer::parseInt).toArray())
                .filter(pair -> pair[2] >= Config.mlcc);
    }
}
