/*
 * Checked exception that FileLoader.load throws to stop loading on cancellation or error.
 */
package com.DrameZa.Activitys.FileSelect.filedialog;

public class FileSelectException extends Exception{
   public FileSelectException(String message){
      super(message);
   }
}
