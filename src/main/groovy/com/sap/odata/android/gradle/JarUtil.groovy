/*
 * Copies the entries of a jar that sit under a jar URL's entry path into a destination folder,
 * keeping each entry's relative path.
 */
package com.sap.odata.android.gradle

import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class JarUtil {
    private JarUtil() {
    }

    static void extract(URL sourceURL, File destination) {
        JarURLConnection connection = sourceURL.openConnection()
        String path = connection.getEntryName()
        ZipFile jar = connection.getJarFile()
        jar.entries().each { ZipEntry e ->
            String name = e.getName()
            // A null entry path, meaning the URL names the whole jar, extracts every entry; names
            // keep their prefix, so files land under destination/path.
            if (path == null || name.startsWith(path)) {
                def file = new File(destination, name)
                if (e.isDirectory()) {
                    file.mkdirs()
                } else {
                    file.parentFile?.mkdirs()
                    def output = new FileOutputStream(file)
                    output.withStream { jar.getInputStream(e).withStream { input -> output << input } }
                }
            }
        }
    }
}
