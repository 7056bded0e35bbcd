/*
 * Shows details for one file: name, type label, icon, folder, size in kilobytes and last-modified
 * time. The constructor inflates the layout and connects the close button. showFileInfo must be
 * called afterwards to fill the fields. Every text field goes through setFormatText, which
 * relabels only the exact extensions zip, rar, jpg, png, gif and bmp and shows any other text
 * unchanged.
 */
package com.DrameZa.Activitys.FileSelect.filedialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.DrameZaPlus.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class FileInformationDialog extends Dialog {
    private Context context;
    
    public FileInformationDialog(Context context){
        super(context);
        this.context = context;
        setContentView(R.layout.layout_fileinformationdialog);
        setTitle(R.string.FileInformationDialog_Title);
        setupCloseButton();
    }
    
   /**
    * Integer division truncates to whole kilobytes, so files under 1024 bytes show "0KB". Digits
    * are read from the right, and a comma goes before each third digit except the leading one. For
    * 1234567 bytes, 1234567/1024 = 1205, which gives "1,205KB". For 205 KB, the third digit is at
    * index 0, so no comma is added.
    */
   private String formatSize(long size){
      String temp = "" + size/1024;
      int len = temp.length() -1;
      LinkedList list = new LinkedList();
      char sep = ',';
      int count = 1;
      for(int i = len; i >= 0; i--){
         char c = temp.charAt(i);
         if(count % 3 == 0 && i != 0){
            list.addFirst(c);
            list.addFirst(sep);
         }else{
            list.addFirst(c);
         }
         
         ++count;
      }
      
      StringBuffer buffer = new StringBuffer();
      for(int i = 0; i < list.size(); i++){
         buffer.append((Character)list.get(i));
      }
      
      return buffer.toString() + "KB";
   }
    
    private String formatDate(String refPath){
        File file = new File(refPath);
        long lastModifiedTime = file.lastModified();
      // Uses the last-modified time. File.lastModified gives 0 for a missing file, which formats
      // as the epoch date. The "a" pattern adds the AM/PM marker in the default locale.
      return (new SimpleDateFormat("yyyy-MM-dd  a hh:mm:ss")).format(new Date(lastModifiedTime));
    }
    
    private void setupCloseButton(){
        Button button = (Button)this.findViewById(R.id.FileInformationDialog_Close_Button);
        button.setOnClickListener(new CloseClickListener(this));
    }
    
    private void setIconImage(int imageViewId, String ext){
        Bitmap bitmap = null;
        ImageView imageView = (ImageView)this.findViewById(imageViewId);
        
        // Matching is case-sensitive, so "ZIP" or "Rar" gets the generic image icon.
        if(ext.equals("zip")){
         bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_zip);
      }else if(ext.equals("rar")){
         bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_rar);
      }else{
         bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.image_icon);
      }
        
        imageView.setImageBitmap(bitmap);
    }
    
    private void setFormatText(int textViewId, String text){
        TextView textView = (TextView)this.findViewById(textViewId);
        String formatText = null;
        // Only exact matches get a label. A file name such as "x.zip", a path or a size string is
        // shown as given.
        if(text.equals("zip")){
            formatText = String.format("압축파일(*.%s)", text);
        }else if(text.equals("rar")){
            formatText = String.format("압축파일(*.%s)", text);
        }else if(text.equals("jpg") || text.equals("png") || text.equals("gif") || text.equals("bmp")){
            formatText = String.format("그림파일(*.%s)", text);
        }
        
        if(formatText != null){
            textView.setText(formatText);
        }else{
            textView.setText(text);
        }
    }
    
    public void showFileInfo(String fileName, String path){
        // Builds the full path by joining with "/", so path should not end in a separator.
        String refPath = path + "/" + fileName;
        FileInfo info = new FileInfo(new File(refPath));
        setFormatText(R.id.FileInformationDialog_TextView_FileName, fileName);
        setIconImage(R.id.FileInformationDialog_ImageView_FileIcon, info.getExtension());
        setFormatText(R.id.FileInformationDialog_TextView_FileFormat_Content, info.getExtension());
        setFormatText(R.id.FileInformationDialog_TextView_FileLocation_Content, path);
        setFormatText(R.id.FileInformationDialog_TextView_FileSize_Content, formatSize(info.getSize()));
        setFormatText(R.id.FileInformationDialog_TextView_Date_Created_Data, formatDate(refPath));
    }
}
