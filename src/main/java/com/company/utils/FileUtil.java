/*
 * Reads a whole text file into a list of lines, decoded as UTF-8.
 */
package com.company.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class FileUtil {

    public static List<String> readLines(String path) throws IOException {
        return Files.readAllLines(Paths.get(path));
    }
}
