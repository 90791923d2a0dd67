/*
 * Returns an image file's width or height in pixels by decoding it with ImageIO, giving 0 on any
 * failure.
 */
package jp.garvafen.shimarisu.ch;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class width_height {
    
    public int width_get(String path){

        int width = 0; //横
        BufferedImage img =null;


         try {
                img = ImageIO.read(new File(path));
                // ImageIO.read returns null when no reader handles the format, so getWidth throws,
                // the catch reports it, and 0 is returned.
                width = img.getWidth();
        }
        catch (Exception e)
        {
           mes_class ins2 = new mes_class();
           ins2.mes_sub(e.toString());
        }


         return width;
    }

   /**
    * Decodes the file again rather than sharing the image with width_get.
    */
   public int height_get(String path){

     int height = 0; //縦
     BufferedImage img =null;

         try {
                img = ImageIO.read(new File(path));
                height = img.getHeight();
        }
        catch (Exception e)
        {
           mes_class ins2 = new mes_class();
           ins2.mes_sub(e.toString());
        }


         return height;
    }



}
