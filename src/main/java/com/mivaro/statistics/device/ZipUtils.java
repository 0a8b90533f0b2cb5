/*
 * Writes a file or a directory tree into a zip archive. zipFiles replaces any existing archive and
 * starts addFileToZip with a null base name. addFileToZip recurses through directories, building
 * each entry name from the parent's base name plus its own name. The top-level directory's own
 * name is left out. Example: a folder holding a.txt and sub/b.txt gives entries "a.txt" and
 * "sub/b.txt".
 */
package com.mivaro.statistics.device;

import com.mivaro.statistics.tools.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 将文件或目录压缩为zip
 */
public final class ZipUtils {

    /**
     * 压缩文件
     */
    private static void addFileToZip(File resFileObj, String strReBaseName, ZipOutputStream zipOutputObj) throws IOException {

        //基路径下的文件不存在
        if (!resFileObj.exists()) {
            // A missing source adds nothing. Called from zipFiles, this leaves a valid but empty
            // archive.
            return;
        }

        if (resFileObj.isDirectory()) {
            File[] fileList;
            String strBaseName = "";
            if (strReBaseName != null) {
                // With a null base (the top-level directory) strBaseName stays "", so its children
                // get names relative to it.
                strBaseName = strReBaseName + resFileObj.getName() + File.separator;
            }
            fileList = resFileObj.listFiles();

            //目录为空时将其存入zip
            if (fileList.length == 0) {
                try {
                    // An empty directory is stored as an entry whose name ends in the separator,
                    // so it survives in the archive. The top-level directory is stored as an empty
                    // name.
                    zipOutputObj.putNextEntry(new ZipEntry(strBaseName));
                } catch (IOException ex) {
                    Logger2.logExceptionWithMessage("创建ZIP文件失败", ex);
                }
            }

            //进行递归
            for (File file : fileList) {
                addFileToZip(file, strBaseName, zipOutputObj);
            }
        } else {
            // 写入文件到zip中
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(resFileObj);
                // When a single file is zipped directly, strReBaseName is null and the entry name
                // is just the file's own name.
                zipOutputObj.putNextEntry(new ZipEntry((strReBaseName == null ? "" : strReBaseName) + resFileObj.getName()));
                // Copies the file in 1 KB chunks, flushing after each write.
                byte[] buffer = new byte[1024];
                // 每次读取数据将其写入
                int readLen ;
                while ((readLen = fileInputStream.read(buffer)) != -1) {
                    zipOutputObj.write(buffer, 0, readLen);
                    zipOutputObj.flush();
                }
            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 压缩文件
     */
    public static void zipFiles(String resFileName, String zipFileName) throws IOException {
        ZipOutputStream zipOutputObj = null;
        try {
            // 创建ZIP文件
            File zipFile = new File(zipFileName);
            // Any old archive is removed first so no stale entries remain.
            if (zipFile.exists()) {
                Logger2.debug("UploadLogFile:压缩文件已存在，删除压缩文件");
                zipFile.delete();
            }
            // 对文件和文件夹进行压缩
            zipOutputObj = new ZipOutputStream(new FileOutputStream(zipFileName));
            File fileObj = new File(resFileName);
            addFileToZip(fileObj, null, zipOutputObj);
        } finally {
            if (zipOutputObj != null) {
                // finish() writes the zip's central directory. Without it the archive could not be
                // read.
                zipOutputObj.finish();
                // 关闭流
                zipOutputObj.close();
            }
        }
    }

}
