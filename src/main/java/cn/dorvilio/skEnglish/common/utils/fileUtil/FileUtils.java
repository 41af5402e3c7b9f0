package cn.dorvilio.skEnglish.common.utils.fileUtil;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public interface FileUtils {
    //Object存入文件
    void saveObject2File(Object object,String path);

    //文件读取Object
    Object readObjectFromFile(String path);

    /**
     * Creates the directory and any parents. Returns true if it already exists.
     */
    boolean mkdirs(String path,boolean noMedia);

    /**
     * Deletes files under path, stopping at the first failure.
     */
    boolean deleteFiles(String path);

    //返回深度删除指定目录所占空间大小
    long deleteFilesReturnSize(String path);

    boolean fileIsExists(String path);

    /**
     * path is joined directly to each name. Returns false if the names are equal, the old file is
     * missing or the new one exists.
     */
    boolean renameFile(String path,String oldfileName,String newfileName);

    //获取文件夹的深度大小
    long getFileSize(String path);

    /**
     * For a plain file, returns its own length.
     */
    long getFileSize(File f);

    //保存jpg文件
    void saveFileData2jpg(byte[] data, String path, String fileName);

    boolean saveBitmap2jpg(Bitmap bmp, String path, String fileName);

    /**
     * 拷贝文件
     * @param file 要拷贝的源文件
     * @param newAddress 文件拷贝路径包含文件名
     * @param isNoMedia 生成的文件是否对MediaStore.images可见
     */
    boolean saveFile(File file,String newAddress,boolean isNoMedia);

    /**
     * 拷贝文件
     * @param fileAddress 要拷贝的源文件路径
     * @param newAddress 文件拷贝路径包含文件名
     * @param isNoMedia 生成的文件是否对MediaStore.images可见
     */
    boolean copyFile(String fileAddress, String newAddress, boolean isNoMedia);

    /**
     * 读取assets目录下的文本文件
     */
    public String readAssetFile(Context context,String file,String code);
}
