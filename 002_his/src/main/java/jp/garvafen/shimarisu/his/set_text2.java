/*
 * Sets one of four NewJFrame text fields by index, directly on the calling thread, without passing
 * through the Swing event thread as set_text does.
 */
package jp.garvafen.shimarisu.his;

public class set_text2 {
    
    public void set_text(
            final int select_i,final String text
    ) {
              
                    // Only indexes 0, 1, 2 and 6 are handled, with the same targets as in
                    // set_text.
                    if(select_i == 0){
                        NewJFrame.jTextField9.setText(text);
                    }
                    if(select_i == 1){
                        NewJFrame.jTextField31.setText(text);
                    }
                    if(select_i == 2){
                        NewJFrame.jTextField33.setText(text);
                    }
                 
                    if(select_i == 6){
                        NewJFrame.jTextField10.setText(text);
                    }
                   
    }
}
