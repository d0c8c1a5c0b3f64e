package com.rentavio.fastcharger.forclient;

import java.util.ArrayList;
import java.util.List;

/**
 * What Fragment1's scans found: files without an extension, apps with a large cache, and the
 * total cache size in KB.
 */
public class JunkFile {
    static float totalCacheSize;
    private final List<JunkInfo> listResidualFiles = new ArrayList<>();
    private final List<JunkInfo> listCacheFiles = new ArrayList<>();

    public static void setTotalCacheSize(float size) {
        totalCacheSize = size;
    }

    public List<JunkInfo> getListResidualFiles() {
        return listResidualFiles;
    }

    public List<JunkInfo> getListCacheFiles() {
        return listCacheFiles;
    }
}
