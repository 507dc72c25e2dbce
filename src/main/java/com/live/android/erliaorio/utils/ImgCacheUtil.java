/*
 * Manages a per-user image cache directory on external storage and writes, reads and deletes
 * bitmap files in it. The uid constructors build file_path from the storage root,
 * SAMPLE_FILE_PATH, img_cache, the uid and an optional dirAdd, then create that directory; the
 * other instance methods work inside it. Without an SD card file_path is set to "", and the
 * methods check it with StringUtils.isBlank before touching disk. getFileName maps a numeric type
 * to a fixed name, or for type 3 to a caller name or a timestamp.
 */
package com.live.android.erliaorio.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.live.android.erliaorio.app.AppConstants;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgCacheUtil {

    /**
     * Defaults to "0". Only init reads it, so a later setUid does not move file_path.
     */
    private String uid = "0";
    private String  dirAdd;
    /**
     * Full cache directory path, set by init: null after the no-arg constructor and "" when no SD
     * card exists.
     */
    private String file_path;


    /**
     * Does not call init, so file_path stays null; deleteFiles builds its own path and does not
     * need it.
     */
    public ImgCacheUtil(){

    }

    /**
     * Clears everything under img_cache for every uid, for example both img_cache/42/x.jpg and the
     * folder img_cache/7. The img_cache folder itself remains, because deleteAllFiles removes only
     * children.
     */
    public void deleteFiles(){
        if(FileUtil.sdCardExist()) {
            StringBuffer sbf = new StringBuffer();
            sbf.append(Environment.getExternalStorageDirectory().getPath());
            sbf.append(File.separator);
            sbf.append(AppConstants.SAMPLE_FILE_PATH);
            sbf.append(File.separator);
            sbf.append("img_cache");
            File f1 = new File(sbf.toString());
            if(f1.exists()){
                deleteAllFiles(f1);
            }
        }
    }

    /**
     * 删除一个目录下的所有文件
     *
     * @param file
     */
    public static void deleteAllFiles( File file)
    {
        // Any exception is swallowed, so the caller gets no sign of a partial deletion.
        try
        {

            // listFiles returns null for a plain file or an unreadable directory, which ends the
            // recursion.
            File[] fs = file.listFiles();
            if (fs == null)
            {
                return;
            }
            for (File f : fs)
            {
                if (f.isDirectory())
                {
                    // Children are removed first, because File.delete fails on a non-empty
                    // directory.
                    deleteAllFiles(f);
                    try
                    {
                        f.delete();
                    } catch (Exception e)
                    {

                    }
                    continue;
                }
                else
                {
                    if (f.exists())
                    {
                        // For a plain file this call returns at once, since listFiles gives null;
                        // the file is then deleted.
                        deleteAllFiles(f);
                        try
                        {
                            f.delete();
                        } catch (Exception e)
                        {

                        }
                    }
                }
            }
        } catch (Exception e)
        {
        }
    }

    public ImgCacheUtil(String uid){
        this.uid=uid;
        init();
    }

    /**
     * dirAdd adds one more level below the uid folder; a blank dirAdd is skipped, so the path ends
     * at the uid.
     */
    public ImgCacheUtil(String uid,String dirAdd){
        this.uid=uid;
        this.dirAdd=dirAdd;
        init();
    }

    private void init(){
        if(FileUtil.sdCardExist()) {
            StringBuffer sbf = new StringBuffer();
            sbf.append(Environment.getExternalStorageDirectory().getPath());
            sbf.append(File.separator);
            sbf.append(AppConstants.SAMPLE_FILE_PATH);
            sbf.append(File.separator);
            sbf.append("img_cache");
            sbf.append(File.separator);
            sbf.append(uid);
            if(!StringUtils.isBlank(dirAdd)) {
                sbf.append(File.separator);
                sbf.append(dirAdd);
            }
            // For example, uid "42" and dirAdd "gifts" give external
            // storage/SAMPLE_FILE_PATH/img_cache/42/gifts.
            file_path = sbf.toString();
            File f1 = new File(file_path);
            // mkdirs also creates missing parents. Its result is not checked, so a failed create
            // only shows up later as a write error.
            if(!f1.exists()){
                f1.mkdirs();
            }
        }else{
            file_path = "";
        }
    }

    public String getUid() {
        return uid;
    }

    /**
     * Only updates the field; file_path keeps the directory built at construction.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String  getFile_path() {
        return file_path;
    }

    /**
     * With returnParent true, drops the last path segment, so .../img_cache/42/gifts becomes
     * .../img_cache/42. A null, empty or separator-free path is returned unchanged.
     */
    public String getFile_path(boolean returnParent){
        if(returnParent){
            if(file_path == null || file_path.length() == 0 || file_path.lastIndexOf(File.separator)<0){
                return getFile_path();
            }else{
                return file_path.substring(0,file_path.lastIndexOf(File.separator));
            }
        }else{
            return getFile_path();
        }

    }



    /**
     * Looks in the folder dirName beside file_path (under its parent). Returns true only if that
     * folder holds plain files named 1.png through 6.png; extra files are ignored, and a single
     * missing one gives false.
     */
    public boolean getFileExist(String dirName){

        if(StringUtils.isBlank(file_path)){
            return false;
        }
        File file = new File(getFile_path(true)
                + File.separator + dirName);
        if(!file.exists()){
            return false;
        }

        File[] files = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.isFile()) {
                    return true;
                } else
                    return false;
            }
        });

        // i runs from 1 to 6, so all six names are required.
        for (int i = 1; i < 7; i++) {
            boolean isFind = false;
            String fileName = i + ".png";
            for(File f : files){
                if(f.getName().equals(fileName)){
                    isFind = true;
                    break;
                }
            }
            if(!isFind){
                return false;
            }
        }
        return true;
    }




    /**
     * Uses type 3 with a timestamp name; the returned path is discarded.
     */
    public void writeBitmapToFile(Bitmap bitmap){
        writeBitmapToFile(3, bitmap);
    }
    public File readImgFile(int type){
        return readImgFile(type,"");
    }

    /**
     * Types 1, 2 and 4 resolve to fixed names, while type 3 uses fileTxt as the name. Returns null
     * when the file is absent or the cache path is unset.
     */
    public File readImgFile(int type, String fileTxt){
        if(StringUtils.isBlank(file_path)){
            return null;
        }
        String fileName = getFileName(type , fileTxt,false, "");
        if(StringUtils.isBlank(file_path)){
            return null;
        }
        File file = new File(file_path , fileName);
        if(!file.exists()){
            return null;
        }
        return file;
    }

    /**
     * Type 3 with isMillis false, so fileNamePre becomes the whole file name and the ".jpg" suffix
     * is not added. Returns only the name, not the full path.
     */
    public String writeBitmapToFile(String fileNamePre, Bitmap bitmap){

        if(StringUtils.isBlank(file_path)){
            return "";
        }
        String fileName = getFileName(3 , fileNamePre,false, ".jpg");
        if(StringUtils.isBlank(fileName)){
            return "";
        }
        File file = new File(file_path , fileName);
        if(file.exists()){
            file.delete();
        }

        try {
            FileOutputStream fos=new FileOutputStream(file);
            // JPEG at quality 75; a recycled bitmap makes compress throw.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return fileName;
    }

    /**
     *
     * @param type
     * @param bitmap
     * @return
     */
    public String writeBitmapToFile(int type , Bitmap bitmap){

        if(StringUtils.isBlank(file_path)){
            return "";
        }
        // isMillis true gives a name such as <currentTimeMillis>.jpg, so two calls in the same
        // millisecond write the same file. Returns the absolute path, unlike the String overload.
        String fileName = getFileName(type , "",true, ".jpg");
        if(StringUtils.isBlank(fileName)){
            return "";
        }
        File file = new File(file_path , fileName);
        if(file.exists()){
            file.delete();
        }

        try {
            FileOutputStream fos=new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println(CommTool.getErrorStack(e, -1));
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(CommTool.getErrorStack(e, -1));
            return "";
        }
        return file.getAbsolutePath();
    }

    public String writeBitmapTumbnailToFile(int type , Bitmap bitmap,String addStr){

        if(StringUtils.isBlank(file_path)){
            return "";
        }
        String fileName = getFileName(type , addStr,false, ".jpg");
        // The "small-" prefix keeps the thumbnail apart from the full image written with the same
        // addStr.
        fileName = "small-"+fileName;
        if(StringUtils.isBlank(fileName)){
            return "";
        }
        File file = new File(file_path , fileName);
        if(file.exists()){
            file.delete();
        }

        try {
            FileOutputStream fos=new FileOutputStream(file);
            // Quality 40, lower than the 75 used for full images, keeps thumbnails small.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return fileName;
    }

    /**
     *
     * @param fileName
     */
    public void deleteFile(String fileName){
        if(StringUtils.isBlank(file_path)){
            return;
        }
        if(StringUtils.isBlank(fileName)){
            return ;
        }
        // The name is resolved inside file_path, and a missing file is ignored.
        File file = new File(file_path + File.separator + fileName);
        if(file.exists()){
            file.delete();
        }
    }





    /**
     * Types outside 1 to 4 yield an empty name. subFix is used only in the type 3 timestamp case.
     */
    private String getFileName(int type , String other,boolean isMillis, String subFix){
        String fileName = "";
        switch (type) {
            case 1:
                fileName = "cropimg.png";
                break;
            case 2:
                fileName = "compressimg.png";
                break;
            case 3:
                // keeps the given name unless a timestamped one is requested
                fileName = other;
                if(isMillis){
                    fileName = "" + System.currentTimeMillis() + subFix;
                }
                break;
            case 4:
                fileName = "cropimgbase.png";
                break;
        }
        return fileName;
    }

}
