package com.dranetor.sdk.occa.report.application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers that read a whole file into memory and write one back.
 */
final class LoadSaveDocHelper
{

   /**
    *  Load all the bytes in the given file into a byte[].
    *
    *  @param filename  The file to load.
    *  @return A byte[] with the file contents.
    */
   public static byte[] loadFileToByteArray(String filename) throws FileNotFoundException, IOException
   {
      File loadFile = new File(filename);
      // length() is 0 for a missing file, and the stream open below then throws
      // FileNotFoundException. The int cast only fits files up to Integer.MAX_VALUE bytes.
      long fileLen = loadFile.length();

      byte[] ba = new byte[(int) fileLen];
      FileInputStream loadFileInput = new FileInputStream(loadFile);
      try
      {
         loadFileInput.read(ba);
      }
      finally
      {
         loadFileInput.close();
      }
      return ba;
   }

   /**
    * Write all of the bytes in a byte[] to the given file.
    */
   public static void saveFileFromByteArray(byte[] ba, String filename) throws IOException
   {
      // Opening a FileOutputStream truncates the file, so a failed write would leave partial
      // contents. The file is backed up in memory first so it can be restored.
      boolean fOriginalFileBackedup = false;
      byte[] originalFileContents = null;

      File saveFile = new File(filename);

      FileInputStream saveFileInput = null;
      FileOutputStream saveFileOut = null;
      try
      {
         // If the file that we are writing to exists, lets
         // backup the original file contents to a byte[].
         // if the write operation fails, we will restore the
         // file to it's original state.
         //
         if (saveFile.exists())
         {
            originalFileContents = new byte[(int) saveFile.length()];
            saveFileInput = new FileInputStream(saveFile);
            saveFileInput.read(originalFileContents);
            fOriginalFileBackedup = true;
         }

         // Write the new file contents.
         //
         saveFileOut = new FileOutputStream(filename);
         saveFileOut.write(ba);
      }
      catch (IOException e)
      {

         // The backup exists only if the read finished. A failure while reading the backup
         // restores nothing.
         if (fOriginalFileBackedup)
         {
            // reset the file to it's previous contents
            if (saveFileOut != null)
            {
               saveFileOut.close();
            }
            saveFileOut = new FileOutputStream(filename);
            // If this restoring write throws, its exception replaces the original one.
            saveFileOut.write(originalFileContents);
         }

         // rethrow the original exception
         throw e;
      }
      finally
      {
         if (saveFileInput != null)
         {
            saveFileInput.close();
         }
         if (saveFileOut != null)
         {
            saveFileOut.close();
         }
      }
   }
}
