/*
 * Runs a clone-detection pipeline configured by command-line key=value arguments, each written by
 * reflection into the static field of Config with the same name. After the arguments are accepted,
 * it creates the result folder, builds the source file list and loads the saved state. It then
 * tokenizes the files and, unless onlyTokenize is set, builds a suffix array and runs a parser
 * chosen by granularity, useGPU and useLongType. The static files list, tokenIndexList and state
 * are handed to each stage in that fixed order, and the total wall time is logged at the end.
 */
package com.galnotix;

import com.company.CPUSnippetParser;
import com.company.DataZParser;
import com.company.GPUSnippetParser;
import com.company.SuffixArrayBuilder;
import com.company.Tokenizer;
import com.company.UnionFindParser;
import com.company.UnionFindParserForLong;
import com.company.config.Config;
import com.company.model.State;
import com.company.utils.FileUtil;
import com.company.utils.Filetraves;
import com.company.utils.FiletravesNIOimpl;
import com.company.utils.MyTimer;
import com.company.utils.StateUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import sun.plugin.com.TypeConverter;

public class SagaShell {

    /**
     * Either appended to from a listing file or replaced by the directory traversal result; the
     * final list is what the tokenizer and snippet parsers receive.
     */
    private static List<File> files = new ArrayList<>();

    /**
     * Starts empty and is passed as the same object to the tokenizer, the suffix array builder and
     * the parser in turn.
     */
    private static List<Long> tokenIndexList = new ArrayList<>();

    private static State state;

    private static final Logger log = LoggerFactory.getLogger(SagaShell.class);

    private static final String HELP = "You can use 'java -jar CloneManager.jar help' for help";

    private static final String USAGE = "usage: java -jar CloneManager.jar [params]\n" +
            "example: java -jar CloneManager.jar language=java\n" +
            "[params] are as follows:\n" +
            "dataset: The path of the parent directory of projects\n" +
            "language: The type of source files(java, c, cpp, py, js, go, common)\n" +
            "extensions: The comma-separated file suffixes\n" +
            "threshold: The threshold of clone detection(0 ~ 1)\n" +
            "mlc: The minimum token number of a method\n" +
            "mlcc: The minimum token number of a snippet\n" +
            "minLine: The minimum line number of a method\n" +
            "sepNum: The separator number of token piece\n" +
            "exe: The path of executable file\n" +
            "granularity: The detection granularity, including file, method, snippet\n" +
            "openStringHash: Whether open string hash in tokenize progress,0 for close, 1 for open\n" +
            "useLongType: Use long data type to store middle data,0 for int, 1 for long\n" +
            "useGPU: Whether or not use gpu to detect in snippet granularity, 0 for off, 1 for on\n" +
            "tokenize: Whether tokenize sources files or not, 0 for off, 1 for on\n" +
            "onlyTokenize: Only execute tokenize process,0 for off, 1 for on";

    /**
     * If Config.dataset is a regular file, each of its lines is taken as one path. Otherwise it is
     * traversed as a directory and the absolute paths are written one per line to
     * result/files.txt, which needs makeResultFolder to have run first.
     */
    private static void loadFiles() throws IOException {
        log.info("loading file list...");
        File dataset = new File(Config.dataset);
        if (dataset.isFile()) {
            List<String> paths = FileUtil.readLines(Config.dataset);
            for (String path : paths) {
                files.add(new File(path));
            }
        } else {
            Filetraves filetraves = new FiletravesNIOimpl(Config.dataset);
            files = filetraves.directoryAllFileList();
            // 将文件夹下所有文件的路径写入result/files.txt
            try (BufferedWriter writer = new BufferedWriter(new FileWriter("result/files.txt"))) {
                for (File f : files) {
                    writer.write(f.getAbsolutePath());
                    writer.newLine();
                }
                writer.flush();
            } catch (IOException e) {
                // A failed write of the listing is only printed, so loading continues with the
                // in-memory list.
                e.printStackTrace();
            }
        }
        log.info("{} files have been loaded", files.size());
    }

    /**
     * Load the previous state
     */
    private static void loadState() {
        log.info("loading state...");
        state = StateUtil.load();
    }

    private static void makeResultFolder() {
        File resultFolder = new File("result");
        if (!resultFolder.exists()) {
            resultFolder.mkdir();
        }
    }

    /**
     * Exits the JVM with status 0 when there is no argument or the first argument's path does not
     * exist; otherwise that path becomes the dataset.
     */
    private static void checkArgs(String[] args) {
        if (args.length == 0) {
            log.info("usage: java -jar CloneDetection.jar repoFolder");
            System.exit(0);
        }

        if (!new File(args[0]).exists()) {
            log.error("{} 不存在\n", args[0]);
            System.exit(0);
        }

        Config.dataset = args[0];
    }

    /**
     * Returns false after printing guidance in several cases: no arguments, a lone "help"
     * (case-insensitive), an argument without "=", or an unknown Config field or unconvertible
     * value. Arguments processed before a failing one stay applied.
     */
    private static boolean checkAndLoadParams(String[] configs) {
        if (configs.length == 0) {
            System.out.println("Params cannot be empty.\n" + HELP);
            return false;
        }
        if (configs.length == 1 && configs[0].equalsIgnoreCase("help")) {
            System.out.println(USAGE);
            return false;
        }
        for (String config : configs) {
            if (config.contains("=")) {
                // A limit of -1 keeps trailing empty strings, so "mlc=" gives key "mlc" and an
                // empty value instead of a missing index.
                String key = config.split("=", -1)[0];
                String value = config.split("=", -1)[1];
                try {
                    log.info(String.format("process argument '%s=%s'", key, value));
                    // For example "threshold=0.7" looks up Config.threshold and converts "0.7" to
                    // that field's declared type. Passing null as the instance targets a static
                    // field.
                    Field field = Config.class.getDeclaredField(key);
                    field.setAccessible(true);
                    field.set(null, TypeConverter.convertObject(field.getType(), value));
                } catch (NoSuchFieldException | IllegalAccessException | NumberFormatException e) {
                    System.out.println("Undeclared variable.\n" + HELP);
                    return false;
                }
            } else {
                System.out.printf("Wrong params format '%s'\n%s\n", config, HELP);
                return false;
            }
        }
        // Derived only after every argument is applied, so an extensions argument takes effect
        // wherever it appears; "java,cpp" becomes two entries.
        Config.extensionArray = Config.extensions.split(",");
        return true;
    }

    public static void cloneDetect(String[] configs) throws IOException {
        if (!checkAndLoadParams(configs)) {
            return;
        }

        // Timing starts after the parameter checks, so the logged cost covers folder setup through
        // parsing.
        long start = System.currentTimeMillis();
        // make result folder if not exists
        makeResultFolder();
        // 获得源文件列表
        loadFiles();
        // 加载状态文件
        loadState();
        // 一、序列化
        Tokenizer tokenizer = new Tokenizer(state, tokenIndexList, files);
        tokenizer.tokenize();
        // Any value other than 0 stops after tokenizing, skipping the suffix array and the clone
        // search.
        if (Config.onlyTokenize == 0) {
            // 二、构建后缀数组
            SuffixArrayBuilder builder = new SuffixArrayBuilder(tokenIndexList);
            builder.build();
            // 三、找克隆对
            DataZParser parser = null;
            // Snippet granularity uses the GPU parser only when useGPU is 1. Every other
            // granularity uses a union-find parser fed the tokenizer's quick-find structure, with
            // the long variant for any useLongType other than 0.
            if (Config.granularity.equalsIgnoreCase("snippet")) {
                if (Config.useGPU == 1) {
                    parser = new GPUSnippetParser(tokenIndexList, files, state);
                } else {
                    parser = new CPUSnippetParser(tokenIndexList, files, state);
                }
            } else {
                if(Config.useLongType == 0) {
                    parser = new UnionFindParser(tokenIndexList, tokenizer.getQuickFindUF());
                } else {
                    parser = new UnionFindParserForLong(tokenIndexList, tokenizer.getQuickFindUF());
                }
            }
            parser.parseDataZ();
        }

        long end = System.currentTimeMillis();
        // The elapsed milliseconds are converted to a readable string for the log.
        String timeCost = MyTimer.convert(end - start);
        log.info("total time cost: {}", timeCost);
    }

    /**
     * Passes all command-line arguments straight through as key=value parameters.
     */
    public static void main(String[] args) throws IOException {
        cloneDetect(args);
    }
}
