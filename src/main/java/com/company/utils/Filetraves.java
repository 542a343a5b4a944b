/*
 * Supplies the files under some root as a list.
 */
package com.company.utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface Filetraves {

    List<File> directoryAllFileList() throws IOException;
}
