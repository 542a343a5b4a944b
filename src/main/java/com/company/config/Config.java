/*
 * Global settings that every step reads statically; extensionArray has no default and must be set
 * before tokenizing.
 */
package com.company.config;

public class Config {

    public static String dataset = "dataset", language = "java", extensions = "java", exe = "", granularity = "method";

    public static String[] extensionArray;

    public static double threshold = 0.7;

    public static int mlc = 50, mlcc = 50, minLine = 5, sepNum = -1;

    public static int openStringHash = 0, useLongType = 0, useGPU = 0, tokenize = 1, onlyTokenize = 0;
}
