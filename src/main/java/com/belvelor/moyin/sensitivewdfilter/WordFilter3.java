/*
 * Loads the trimmed non-blank lines of the asset into a static set shared by all instances.
 * isContains reports whether the text contains any of those words as a plain substring.
 */
package com.belvelor.moyin.sensitivewdfilter;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * 敏感词过滤：词表来自 assets/sensitive_words.txt（每行一个词）。
 */
public class WordFilter3 {
    private static final Set<String> words = new HashSet<>();

    /**
     * Each construction adds to the same static set; a failed open throws IOException to the
     * caller.
     */
    public WordFilter3(Context context) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("sensitive_words.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) words.add(line.trim());
            }
        }
    }

    //文本中含有任一敏感词时返回 true
    public static boolean isContains(String text) {
        for (String word : words) {
            // For example, the words {"ab"} match "xaby" but not "a b"; with an empty set the
            // result is always false.
            if (text.contains(word)) return true;
        }
        return false;
    }
}
