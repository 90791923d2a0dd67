/*
 * Writes a string into one of ten NewJFrame text fields chosen by an index, doing the update on
 * the Swing event dispatch thread and blocking the caller until it is done.
 */
package jp.garvafen.shimarisu.his;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class set_text {
    
    /**
     * Indexes 0 to 9 map to jTextField9, 31, 33, 4, 28, 27, 10, 11, 41 and 42 in that order; any
     * other index changes nothing. Because invokeAndWait waits for the event thread, callers are
     * worker threads such as sql_search_th_class, and Swing rejects invokeAndWait when it is
     * called from the event thread itself.
     */
    public void set_text(
            final int select_i,final String text
    ) {  
        try {
            SwingUtilities.invokeAndWait(new Runnable() {

                public void run() {
                    if(select_i == 0){
                        NewJFrame.jTextField9.setText(text);
                    }
                    if(select_i == 1){
                        NewJFrame.jTextField31.setText(text);
                    }
                    if(select_i == 2){
                        NewJFrame.jTextField33.setText(text);
                    }
                    if(select_i == 3){
                        NewJFrame.jTextField4.setText(text);
                    }
                    if(select_i == 4){
                        NewJFrame.jTextField28.setText(text);
                    }
                    if(select_i == 5){
                        NewJFrame.jTextField27.setText(text);
                    }
                    if(select_i == 6){
                        NewJFrame.jTextField10.setText(text);
                    }
                    if(select_i == 7){
                        NewJFrame.jTextField11.setText(text);
                    }
                    
                    if(select_i == 8){
                        NewJFrame.jTextField41.setText(text);
                    }
                    
                    if(select_i == 9){
                        NewJFrame.jTextField42.setText(text);
                    }
                }
            });
        } catch (InterruptedException ex) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub( ex.toString());
        } catch (InvocationTargetException ex) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub( ex.toString());
        }catch(Exception ex){
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        }
    }
}
