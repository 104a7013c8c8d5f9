/*
 * Loads a word list from keys.txt at the root of external storage into an array, one trimmed
 * non-blank line per entry, keeping file order and duplicates.
 */
package com.renrivio.caviar.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 敏感词文件（SD 卡上，每行一个词）
 */
public class KeysToSD {

    private static final String KEYS_FILE = "keys.txt";

    public static String[] file2Array() throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), KEYS_FILE);
        List<String> keys = new ArrayList<>();
        // A missing file throws FileNotFoundException here, before any reading; the bytes are
        // decoded as UTF-8.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0) {
                    keys.add(line.trim());
                }
            }
        } finally {
            // finally closes the reader even if readLine throws.
            reader.close();
        }
        return keys.toArray(new String[keys.size()]);
    }
}
