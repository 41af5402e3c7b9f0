/*
 * Implements FileUtils by forwarding every call, unchanged, to one FileUtilsImpl held in a field.
 * Callers get it from FileUtilsFactory, so code written against the interface never names the
 * implementation. The proxy adds no checks, state or threading of its own: return values, nulls
 * and the background thread in saveObject2File come straight from FileUtilsImpl. Anything added
 * here, such as logging or permission checks, would wrap every file operation in one place.
 */
package cn.dorvilio.skEnglish.common.utils.fileUtil;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class FileUtilsProxy implements FileUtils{
    /**
     * Each proxy builds its own FileUtilsImpl; the implementation holds no fields, so separate
     * instances behave alike.
     */
    private FileUtils fileUtils=new FileUtilsImpl();


    @Override
    public void saveObject2File(Object object, String path) {
        // The write happens later on a background thread, so this returns at once.
        fileUtils.saveObject2File(object,path);
    }

    @Override
    public Object readObjectFromFile(String path) {
        return fileUtils.readObjectFromFile(path);
    }

    @Override
    public boolean mkdirs(String path, boolean noMedia) {
        return fileUtils.mkdirs(path,noMedia);
    }

    @Override
    public boolean deleteFiles(String path) {
        return fileUtils.deleteFiles(path);
    }

    @Override
    public boolean fileIsExists(String path) {
        return fileUtils.fileIsExists(path);
    }

    @Override
    public boolean renameFile(String path, String oldfileName, String newfileName) {
        return fileUtils.renameFile(path,oldfileName,newfileName);
    }

    @Override
    public long getFileSize(String path) {
        return fileUtils.getFileSize(path);
    }

    @Override
    public long getFileSize(File f) {
        return fileUtils.getFileSize(f);
    }

    @Override
    public void saveFileData2jpg(byte[] datas, String path, String fileName) {
        fileUtils.saveFileData2jpg(datas,path,fileName);
    }

    @Override
    public boolean saveBitmap2jpg(Bitmap bmp, String path, String fileName) {
        return fileUtils.saveBitmap2jpg(bmp,path,fileName);
    }

    @Override
    public long deleteFilesReturnSize(String path) {
        return fileUtils.deleteFilesReturnSize(path);
    }

    @Override
    public boolean copyFile(String fileAddress, String newAddress, boolean isNoMedia) {
        return fileUtils.copyFile(fileAddress, newAddress, isNoMedia);
    }

    @Override
    public String readAssetFile(Context context, String assetPath, String encodeType) {
        return fileUtils.readAssetFile(context,assetPath,encodeType);
    }

    @Override
    public boolean saveFile(File file, String newAddress, boolean isNoMedia) {
        return fileUtils.saveFile(file, newAddress, isNoMedia);
    }
}
