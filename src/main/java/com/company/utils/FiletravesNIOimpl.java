/*
 * Walks the folder recursively and keeps regular files only, sorted by path, so for the same tree
 * each file always gets the same index.
 */
package com.company.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public record FiletravesNIOimpl(String folder) implements Filetraves {

    public List<File> directoryAllFileList() throws IOException {
        return Files.walk(Path.of(folder)).filter(Files::isRegularFile).sorted().map(Path::toFile).toList();
    }
}
