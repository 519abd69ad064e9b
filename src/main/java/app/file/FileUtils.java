/*
 * Static helpers for file work on Android: reading text from assets and files, writing UTF-8 text,
 * building app data paths, zipping files, deleting directory contents and taking extensions.
 * readAsset and readFile both hand their stream to readLines, and writeCacheFileIfAbsent builds on
 * getAppDataDir and writeFile. Most methods catch I/O errors, print the stack trace and return
 * what they had so far, so a failed read can look like an empty file. ASCII_CHARSET is the one
 * charset LineReader accepts.
 */
package app.file;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class FileUtils {
    static final Charset ASCII_CHARSET = Charset.forName("US-ASCII");
    static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static String readAsset(String address, AssetManager assetManager) {
        StringBuilder stringBuilder = new StringBuilder();
        try
        {
            InputStream inputStream = assetManager.open(address);
            readLines(stringBuilder, inputStream);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /** Closes {@code closeable}, ignoring any checked exceptions. Does nothing if {@code closeable} is null. */
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Deletes everything inside directory but not directory itself. Subdirectories are emptied
     * first because File.delete fails on a non-empty directory. The first file that cannot be
     * deleted throws IOException and leaves the rest in place.
     */
    static void deleteRecursively(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteRecursively(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }

    public static void makeDirectory(String address) {
        File file = new File(address);
        if(!file.isDirectory()) {
            // mkdir creates only the last path element, so the parent must already exist; its
            // result is not checked.
            file.mkdir();
        }
    }

    public static void writeFile(String string, String path) {
        File file = new File(path);
        FileOutputStream fileOutputStream;
        try {
            // FileOutputStream truncates an existing file, so the text replaces any earlier
            // content.
            fileOutputStream = new FileOutputStream(file);
            try{
                fileOutputStream.write(string.getBytes("UTF-8"));
                fileOutputStream.flush();
                fileOutputStream.close();
            }catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void writeCacheFileIfAbsent(String fileAddress, String fileText, Context context) {
        // fileAddress is taken relative to getAppDataDir, which already ends with "/". An existing
        // file is kept as it is, even when fileText differs.
        String path = getAppDataDir(context) + fileAddress;
        File file = new File(path);
        if(!file.exists())
            FileUtils.writeFile(fileText,path);
    }

    /**
     * Lines are decoded as UTF-8 and appended with no separator, e.g. the lines "a" and "b" give
     * "ab". inputStream is closed after the last line.
     */
    public static void readLines(StringBuilder stringBuilder, InputStream inputStream)  throws IOException {
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"), 1024 /*buffer_size*/);
        String line;
        while((line = bufferedReader.readLine()) != null)
        {
            stringBuilder.append(line);
        }
        inputStream.close();
    }

    /**
     * filesDir is the path of the zip file written. Each entry is named by the part of its path
     * after the last "/", so same-named files from different folders collide. Data is copied 8
     * bytes at a time, and any failure prints the stack trace and stops.
     */
    public static void zipFiles(String[] files, String filesDir) {
        try  {
            BufferedInputStream origin = null;
            FileOutputStream dest = new FileOutputStream(filesDir);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
            byte data[] = new byte[8];
            for(int i = 0; i < files.length; i++) {
                FileInputStream fi = new FileInputStream(files[i]);
                origin = new BufferedInputStream(fi, 8);
                ZipEntry entry = new ZipEntry(files[i].substring(files[i].lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;
                while ((count = origin.read(data, 0, 8)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }
            out.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAppDataDir(Context context) {
        // The app's data folder, always ending with "/", e.g. "/data/data/pkg/" for package "pkg".
        return new StringBuilder().append(context.getApplicationInfo().dataDir).append("/").toString();
    }

    /**
     * Returns the text from the last dot, dot included, e.g. "a/b.txt" gives ".txt" and
     * "dir.v2/file" gives ".v2/file". Null or no dot gives "".
     */
    public static String getFileExtension(String path) {

        if(path == null)
            return "";

        int indexOfDot = path.lastIndexOf(".");

        if(indexOfDot < 0)
            return "";

        return  path.substring(indexOfDot);
    }

    public static boolean isExternalStorageRemovable() {
        return Environment.isExternalStorageRemovable();
    }

    public static String readFile(String filePath) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            FileInputStream fileInputStream = new FileInputStream(filePath);
            readLines(stringBuilder,fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
