/*
 * Writes a string into one of the main window's text fields, chosen by an integer slot. The write
 * runs on the Swing event dispatch thread through invokeAndWait, which blocks the caller until the
 * field is set. This lets worker threads such as search_class update the display in call order;
 * calling it from the event dispatch thread itself makes invokeAndWait throw an Error.
 * Interruption or an exception raised inside the setter is reported through mes_class instead of
 * being thrown.
 */
package jp.garvafen.shimarisu.ch;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class set_text {
    /**
     * Slots 0 to 24 map to fixed fields, with slots 13 and 18 both writing jTextField21; any other
     * number changes nothing. The anonymous Runnable can capture select_i and text because neither
     * is reassigned.
     */
    public void set_text(int select_i,String text){
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    if(select_i==0){NewJFrame.jTextField10.setText(text);}
                    if(select_i==1){NewJFrame.jTextField11.setText(text);}
                    if(select_i==2){NewJFrame.jTextField19.setText(text);}
                    if(select_i==3){NewJFrame.jTextField16.setText(text);}
                    if(select_i==4){NewJFrame.jTextField20.setText(text);}
                    if(select_i==5){NewJFrame.jTextField17.setText(text);}
                    if(select_i==6){NewJFrame.jTextField31.setText(text);}
                    if(select_i==7){NewJFrame.jTextField30.setText(text);}
                    if(select_i==8){NewJFrame.jTextField25.setText(text);}
                    if(select_i==9){NewJFrame.jTextField18.setText(text);}
                    if(select_i==10){NewJFrame.jTextField1.setText(text);}
                    if(select_i==11){NewJFrame.jTextField32.setText(text);}
                    if(select_i==12){NewJFrame.jTextField12.setText(text);}
                    if(select_i==13){NewJFrame.jTextField21.setText(text);}
                    if(select_i==14){NewJFrame.jTextField23.setText(text);}
                    if(select_i==15){NewJFrame.jTextField9.setText(text);}
                    if(select_i==16){NewJFrame.jTextField15.setText(text);}
                    if(select_i==17){NewJFrame.jTextField4.setText(text);}
                    if(select_i==18){NewJFrame.jTextField21.setText(text);}
                    if(select_i==19){NewJFrame.jTextField29.setText(text);}
                    if(select_i==20){NewJFrame.jTextField8.setText(text);}
                    if(select_i==21){NewJFrame.jTextField40.setText(text);}
                    if(select_i==22){NewJFrame.jTextField39.setText(text);}
                    if(select_i==23){NewJFrame.jTextField41.setText(text);}
                    if(select_i==24){NewJFrame.jTextField42.setText(text);}
                }
            });
        } catch (InterruptedException ex) {
            mes_class ins2=new mes_class(); ins2.mes_sub(ex.toString());
        } catch (InvocationTargetException ex) {
            mes_class ins2=new mes_class(); ins2.mes_sub(ex.toString());
        }
    }
}
