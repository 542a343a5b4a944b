/*
 * Splits each file with a configured extension into tokens and groups them into pieces, either
 * whole files or single methods. Each token goes into State as {hash, file index, line}, and one
 * separator entry closes each piece. With tokenize off, the stored State is kept and only its
 * hashes are copied into tokenIndexList.
 */
package com.company;

import com.company.config.Config;
import com.company.model.State;
import com.company.utils.StateUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public record Tokenizer(State state, List<Long> tokenIndexList, List<File> files) {

    /**
     * Each kept piece ends in exactly one sepNum entry, so the number of separators is the number
     * of pieces.
     */
    public QuickFindUF getQuickFindUF() {
        return new QuickFindUF(Collections.frequency(tokenIndexList, (long) Config.sepNum));
    }

    public void tokenize() throws IOException {
        if (Config.tokenize != 0) {
            state.clear();
            List<String> pieces = new ArrayList<>();
            for (int f = 0; f < files.size(); f++) {
                String name = files.get(f).getName();
                // The extension is the text after the last dot, or the whole name if it has no
                // dot.
                if (List.of(Config.extensionArray).contains(name.substring(name.lastIndexOf('.') + 1))) {
                    tokenizeFile(f, pieces);
                }
            }
            Files.write(Paths.get("result/pieces.txt"), pieces);
            StateUtil.save(state);
        }
        // Runs in both modes and copies one hash per State entry, in order, separators included.
        state.forEach(token -> tokenIndexList.add(token[0]));
    }

    private void tokenizeFile(int f, List<String> pieces) throws IOException {
        boolean py = Config.language.equals("py");
        String text = new String(Files.readAllBytes(files.get(f).toPath()));
        int[] indents = text.lines().mapToInt(line -> line.length() - line.stripLeading().length()).toArray();
        // group 1 a comment, group 2 a literal
        Matcher matcher = Pattern.compile((py ? "(#.*)" : "(//.*|/\\*[\\s\\S]*?\\*/)") + "|(([\"'])(\\\\.|[^\\\\\\n])*?\\3)|\\w+|\\S").matcher(text);
        List<String> tokens = new ArrayList<>();
        List<Integer> lines = new ArrayList<>();
        for (int pos = 0, line = 1; matcher.find(); pos = matcher.start()) {
            // pos is the start of the previous match, so newlines inside that match, such as a
            // block comment spanning lines, are counted too.
            line += text.substring(pos, matcher.start()).chars().filter(c -> c == '\n').count();
            if (matcher.group(1) == null) {
                // Comments are dropped; with openStringHash 0, every literal becomes the same
                // token.
                tokens.add(matcher.group(2) != null && Config.openStringHash == 0 ? "\"\"" : matcher.group());
                lines.add(line);
            }
        }
        int n = tokens.size();
        boolean method = Config.granularity.equalsIgnoreCase("method");
        // a piece is the file, or a method; a statement starts after the last ';', '{' or '}'
        for (int i = 0, start = 0, end = -1; i < n; i++) {
            String token = tokens.get(i);
            // A brace method begins at '{' only if its statement holds ')', as in int sum(int v)
            // {, but not in class A {; i > end skips blocks nested inside the current method.
            if (method ? i > end && (py ? token.equals("def") : token.equals("{") && tokens.subList(start, i).contains(")")) : i == 0) {
                int first = method && !py ? start : i;
                end = method ? i : n - 1;
                if (method && py) {
                    // A def takes tokens on its own line and on later lines indented deeper than
                    // it.
                    while (end < n - 1 && (lines.get(end + 1).equals(lines.get(i)) || indents[lines.get(end + 1) - 1] > indents[lines.get(i) - 1])) {
                        end++;
                    }
                } else if (method) {
                    for (int depth = 1; depth > 0 && end < n - 1; ) {
                        String next = tokens.get(++end);
                        depth += next.equals("{") ? 1 : next.equals("}") ? -1 : 0;
                    }
                }
                if (!method || end - first + 1 >= Config.mlc && lines.get(end) - lines.get(first) + 1 >= Config.minLine) {
                    for (int k = first; k <= end + 1; k++) {
                        // k = end+1 adds the separator, marked with the piece's last line.
                        state.add(new long[]{k > end ? Config.sepNum : tokens.get(k).hashCode(), f, lines.get(Math.min(k, end))});
                    }
                    pieces.add(files.get(f).getPath() + "," + lines.get(first) + "," + lines.get(end));
                }
            }
            if (token.matches("[;{}]")) {
                start = i + 1;
            }
        }
    }
}
