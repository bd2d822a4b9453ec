package com.solvito.tiku.util;

import com.solvito.newer.tiku.ExamApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Checks user text against the word list in assets/sensitive_words.txt (one word a line, '#'
 * starts a comment). Letters match in any case, and spaces between the characters of a word do
 * not hide it.
 */
public class SensitivewordFilter {
    private static SensitivewordFilter instance;
    private final List<String> words = new ArrayList<>();

    private SensitivewordFilter() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                ExamApplication.getInstance().getAssets().open("sensitive_words.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = normalize(line);
                if (!line.isEmpty() && !line.startsWith("#")) {
                    words.add(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static synchronized SensitivewordFilter getInstance() {
        if (instance == null) {
            instance = new SensitivewordFilter();
        }
        return instance;
    }

    public boolean isContainSensitiveWord(String text) {
        String t = normalize(text == null ? "" : text);
        for (String w : words) {
            if (t.contains(w)) {
                return true;
            }
        }
        return false;
    }

    private static String normalize(String s) {
        return s.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }
}
