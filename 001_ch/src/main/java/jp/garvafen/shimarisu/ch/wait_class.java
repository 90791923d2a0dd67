/*
 * Pauses the calling thread for the given milliseconds after reporting the wait, and reports any
 * failure instead of throwing it.
 */
package jp.garvafen.shimarisu.ch;

public class wait_class {


      public void wait_sub(int wait_time){

        mes_class ins2= new mes_class();

          ins2.mes_sub("wait開始:"+String.valueOf(wait_time)+"ミリ秒");
        try
        {
            
            // An interrupt ends the sleep early and clears the interrupt status; a negative time
            // is caught by the last handler.
            Thread.sleep(wait_time);

         }
        catch (NumberFormatException e)
        {
            ins2.mes_sub(e.toString());
        }
        catch (InterruptedException e)
        {
            ins2.mes_sub(e.toString());
        }
        catch (Exception e)
        {
            ins2.mes_sub(e.toString());
        }
    }
}
