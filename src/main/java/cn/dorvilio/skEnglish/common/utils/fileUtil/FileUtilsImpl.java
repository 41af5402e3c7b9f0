/*
 * Android file helpers for the FileUtils interface, all built on java.io and the app's assets.
 * Writing methods first call mkdirs, which refuses when external storage is not mounted, so every
 * save fails quietly without media. The recursive helpers (deleteFiles, deleteFilesReturnSize,
 * getFileSize) walk a directory tree depth first. Errors are printed and turned into false, 0,
 * null or an empty string rather than thrown. Paths are joined by plain string concatenation, so
 * directory arguments are expected to end with a separator.
 */
package cn.dorvilio.skEnglish.common.utils.fileUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.nio.channels.FileChannel;

public class FileUtilsImpl implements FileUtils{
    @Override
    public void saveObject2File(final Object object, final String path) {
        if (object==null||TextUtils.isEmpty(path)){
            return;
        }
        // Cuts the path after its last separator to get the parent directory with its trailing
        // separator, e.g. "/sdcard/app/data.obj" gives "/sdcard/app/", and mkdirs then also
        // creates "/sdcard/app/.nomedia/".
        if(!mkdirs(path.substring(0, path.lastIndexOf(File.separator) + 1),true)) {
            return;
        }
        // The write runs on a new thread, so this method returns before the file exists; a read
        // issued right after may still find nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ObjectOutputStream outputStream=new ObjectOutputStream(new FileOutputStream(new File(path)));
                    outputStream.writeObject(object);
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    public Object readObjectFromFile(String path) {
        // Stays null for an empty path, a missing file, a stream that cannot be opened, or a
        // failed deserialisation, so null never means a stored null alone.
        Object obj=null;
        if (TextUtils.isEmpty(path)){
            return null;
        }
        File file=new File(path);
        if (!file.exists()){
            return null;
        }
        ObjectInputStream objectInputStream=null;
        try {
            objectInputStream=new ObjectInputStream(new FileInputStream(file));
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The constructor failed, so there is no stream to read from or to close.
        if (objectInputStream==null){
            return null;
        }
        try {
            obj=objectInputStream.readObject();
        } catch (OptionalDataException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                objectInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    @Override
    public boolean mkdirs(String path,boolean noMedia) {
        // Storage state is checked first, so on unmounted media even an existing directory reports
        // false.
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)||TextUtils.isEmpty(path)){
            return false;
        }
        if (noMedia){
            // Appends ".nomedia" as a subdirectory name, so the directory created is
            // path/.nomedia/ and its parents come along with it; path is expected to end with a
            // separator for the two parts to join.
            path+=".nomedia"+File.separator;
        }
        File dir=new File(path);
        if (!dir.exists()){
            // mkdirs also builds every missing parent and returns false if any step fails.
            return dir.mkdirs();
        }else {
            return true;
        }
    }

    @Override
    public boolean deleteFiles(String path) {
        if (TextUtils.isEmpty(path)){
            return false;
        }
        return deleteFiles(new File(path));
    }



    @Override
    public long deleteFilesReturnSize(String path) {
        if (TextUtils.isEmpty(path)){
            return 0;
        }
        return deleteFilesReturnSize(new File(path));
    }

    /**
     * Deletes depth first: plain files are removed one by one and subdirectories are recursed
     * into. A plain file that cannot be deleted stops the walk with false; a failing subdirectory
     * does not.
     */
    private boolean deleteFiles(File file){
        if (file==null){
            return false;
        }
        if (file.isDirectory()){
            File files[]=file.listFiles();
            for (int i=0;i<files.length;i++){
                if (files[i].isDirectory()){
                    deleteFiles(files[i]);
                }else {
                    if (!files[i].delete()){
                        return false;
                    }
                }
            }
            return true;
        }else{
            return file.delete();
        }
    }

    /**
     * Returns the bytes freed, counting only files whose delete succeeded.
     */
    private long deleteFilesReturnSize(File file){
        if (file==null){
            return 0;
        }
        long size=0;
        if (file.isDirectory()){
            File files[]=file.listFiles();
            for (int i=0;i<files.length;i++){
                long i_size=0;
                if (files[i].isDirectory()){
                    i_size=deleteFilesReturnSize(files[i]);
                    size+=i_size;
                }else {
                    // Length is read before deleting, because a deleted file reports 0. Example:
                    // files of 100 and 50 bytes where only the 100-byte one deletes give 100.
                    i_size=files[i].length();
                    if (files[i].delete()){
                        size+=i_size;
                    }
                }
            }
        }else{
            long i_size=file.length();
            if (file.delete()){
                size+=i_size;
            }
        }
        return size;
    }

    @Override
    public boolean fileIsExists(String path) {
        if (TextUtils.isEmpty(path)){
            return false;
        }
        File file=new File(path);
        return file.exists();
    }

    @Override
    public boolean renameFile(String path, String oldfileName, String newfileName) {
        if (TextUtils.isEmpty(path)||TextUtils.isEmpty(oldfileName)||TextUtils.isEmpty(newfileName)){
            return false;
        }
        if (oldfileName.equals(newfileName)){
            return false;
        }
        // Names are appended straight to path, so "/a/" with "x.jpg" works while "/a" would give
        // "/ax.jpg".
        File oldfile=new File(path+oldfileName);
        File newfile=new File(path+newfileName);
        // Refuses to overwrite: the source must exist and the target must not.
        if (oldfile.exists()&&!newfile.exists()){
            return oldfile.renameTo(newfile);
        }else {
            return false;
        }
    }

    @Override
    public long getFileSize(String path) {
        if (TextUtils.isEmpty(path)){
            return 0;
        }
        return getFileSize(new File(path));
    }

    @Override
    public long getFileSize(File f)
    {
        long size = 0;
        // listFiles gives null for a plain file or an unreadable directory, which sends control to
        // the length branch.
        File flist[] = f.listFiles();
        if(flist!=null){
            for (int i = 0; i <flist.length; i++)
            {
                if (flist[i].isDirectory())
                {
                    // Recurses into subdirectories, so a tree with a 10-byte file at the top and a
                    // 5-byte file one level down totals 15.
                    size = size + getFileSize(flist[i]);
                } else
                {
                    size = size + flist[i].length();
                }
            }
        }else {
            size =f.length();
        }

        return size;
    }

    @Override
    public void saveFileData2jpg(byte[] datas, String path, String fileName) {
        if (datas==null||TextUtils.isEmpty(path)||TextUtils.isEmpty(fileName)){
            return;
        }
        // Makes the target directory (with its .nomedia subdirectory) before writing; the bytes
        // are written as given, with no image encoding.
        if(!mkdirs(path,true)) {
            return;
        }
        // An existing file of that name is overwritten.
        File file=new File(path+fileName);
        FileOutputStream osw=null;
        try {
            osw=new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (osw!=null){
            try {
                osw.write(datas);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    osw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean saveBitmap2jpg(Bitmap bmp, String path, String fileName) {
        if (bmp==null||TextUtils.isEmpty(path)||TextUtils.isEmpty(fileName)){
            return false;
        }
        if(!mkdirs(path,true)) {
            return false;
        }
        File file=new File(path+fileName);
        try {
            // A failure here is only printed; opening the stream below decides whether the save
            // goes on.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream osw=null;
        try {
            osw=new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        // Encodes as JPEG at quality 100, the top of the 0 to 100 range, and the method's result
        // is this encode result.
        boolean compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 100, osw);
        try {
            // Flushes and closes even when encoding failed, so the stream is always released.
            osw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressed;
    }

    @Override
    public boolean copyFile(String fileAddress, String newAddress, boolean isNoMedia) {
        FileInputStream input = null;
        FileOutputStream out = null;
        FileChannel inputChannel=null;
        FileChannel outputChannel=null;

        try {
            // The parent directory is the destination path cut after its last separator, as in
            // saveObject2File.
            if (!mkdirs(newAddress.substring(0,newAddress.lastIndexOf(File.separator)+1),!isNoMedia))  return false;
            input = new FileInputStream(fileAddress);
            out = new FileOutputStream(newAddress);
            inputChannel = input.getChannel();
            outputChannel = out.getChannel();
            // Copies the whole source channel from position 0 to its size into the destination.
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            return true;
        } catch (IOException fnfe1) {
            fnfe1.printStackTrace();
            return false;
        }finally {
            try {
                if(input!=null)input.close();
                if(inputChannel!=null)inputChannel.close();
                if(out!=null)out.close();
                if(outputChannel!=null)outputChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public String readAssetFile(Context context, String assetPath, String encodeType) {
        InputStream inputStream= null;
        String resultString="";
        try {
            // Any exception, including an unknown encoding name or a missing asset, leaves the
            // empty string as the result.
            inputStream = context.getAssets().open(assetPath);
            // The buffer is sized from available() and filled by a single read call.
            int size=inputStream.available();
            byte[] buffer=new byte[size];
            inputStream.read(buffer,0,size);
            resultString=new String(buffer, encodeType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultString;
    }

    @Override
    public boolean saveFile(File file, String newAddress, boolean isNoMedia) {
        FileInputStream input = null;
        FileOutputStream out = null;
        FileChannel inputChannel=null;
        FileChannel outputChannel=null;

        try {
            if (!mkdirs(newAddress.substring(0,newAddress.lastIndexOf(File.separator)+1),!isNoMedia))  return false;
            input = new FileInputStream(file);
            out = new FileOutputStream(newAddress);
            inputChannel = input.getChannel();
            outputChannel = out.getChannel();
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            return true;
        } catch (IOException fnfe1) {
            fnfe1.printStackTrace();
            return false;
        }finally {
            try {
                if(input!=null)input.close();
                if(inputChannel!=null)inputChannel.close();
                if(out!=null)out.close();
                if(outputChannel!=null)outputChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
