/*
 * Static helpers: an image cache path under external storage, and a digit extractor used to read
 * notice numbers.
 */
package app.storage;

import android.os.Environment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StorageUtils
{
    public static String appFolder = "/DrameZa/";
    public static String imageCacheFolder = appFolder + ".ImageCache/";
    public static String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    
    public static String getImageCachePath()
    {
        return externalRoot + imageCacheFolder;
    }
    
    /**
     * "[0-9]*" can match the empty string, so find() succeeds at index 0 for any input and returns
     * only the leading digits: "12 new" gives "12", "v12" gives "".
     */
    public static String extractDigits(String version)
    {
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(version);
        String strver = null;
        if(m.find())
        {
            strver = m.group();
        }
        return strver;
    }

}
