/*
 * Updates six progress bars of the main window from worker threads. Each method drives one bar
 * and, by an operation code, either resets its minimum to zero, sets its current value or sets its
 * maximum. The change runs through invokeAndWait, so the caller blocks until the bar is updated on
 * the event thread. A task usually sends code 0, then code 2 with its total, then repeated code 1
 * with its progress. Failures while waiting are written to the message area and the method returns
 * normally.
 */
package jp.garvafen.shimarisu.ch;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

//プログレス共通クラス
public class prog_class {
    /**
     * Code 0 sets the minimum to 0 and ignores value, 1 sets the current value, 2 sets the maximum
     * to value; any other code changes nothing. The bar keeps its value inside its range, so the
     * maximum must be set first: with the default maximum of 100, prog1(1, 250) shows 100, while
     * prog1(2, 500) then prog1(1, 250) shows the bar half full.
     */
    public void prog1(final int select_i,final int value){
        try{
            // The parameters are final so the anonymous Runnable can read them. invokeAndWait
            // throws an Error, which the Exception handlers below do not catch, when it is called
            // on the event thread itself, so these methods are for other threads.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // The three checks are separate ifs, but any one code matches at most one of
                    // them.
                    if (select_i == 0) {
                        NewJFrame.jProgressBar1.setMinimum(0);
                    }
                    if (select_i == 1) {
                        NewJFrame.jProgressBar1.setValue(value);
                    }
                    if (select_i == 2) {
                        NewJFrame.jProgressBar1.setMaximum(value);
                    }
                }
            });
        } 
        catch(InterruptedException ex) {
            // メッセージクラスをインスタンス
            mes_class ins2 = new mes_class();
            // InterruptedException means the waiting thread was interrupted;
            // InvocationTargetException wraps whatever the Runnable threw. Either way the text
            // goes to the message area and the bar may be left unchanged.
            ins2.mes_sub(ex.toString());
        }
        catch(InvocationTargetException ex) {
            // メッセージクラスをインスタンス
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        }
        catch(Exception e) {
            // メッセージクラスをインスタンス
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }
    }
    
    /**
     * Same codes and blocking behaviour as prog1, applied to the second progress bar.
     */
    public void prog2(final int select_i,final int value){
        try{
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    if (select_i == 0) {
                        NewJFrame.jProgressBar2.setMinimum(0);
                    }
                    if (select_i == 1) {
                        NewJFrame.jProgressBar2.setValue(value);
                    }
                    if (select_i == 2) {
                        NewJFrame.jProgressBar2.setMaximum(value);
                    }
                }
            });
        } 
        catch(InterruptedException ex) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        } 
        catch(InvocationTargetException ex) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        }
        catch(Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }
    }
    
    /**
     * Same codes on the third bar; for example prog3(2, 40) followed by prog3(1, 10) leaves it one
     * quarter full.
     */
    public void prog3(final int select_i,final int value){
        try{
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    if (select_i == 0) {
                        NewJFrame.jProgressBar3.setMinimum(0);
                    }
                    if (select_i == 1) {
                        NewJFrame.jProgressBar3.setValue(value);
                    }
                    if (select_i == 2) {
                        NewJFrame.jProgressBar3.setMaximum(value);
                    }
                }
            });
        } 
        catch(InterruptedException ex) {
            // メッセージクラスをインスタンス
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        } 
        catch(InvocationTargetException ex) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        }
        catch(Exception e) {
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }
    }
    /**
     * Same codes on the fourth bar; code 0 always writes a minimum of 0, whatever value is passed.
     */
    public void prog4(final int select_i,final int value){
        try{
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    if (select_i == 0) {
                        NewJFrame.jProgressBar4.setMinimum(0);
                    }
                    if (select_i == 1) {
                        NewJFrame.jProgressBar4.setValue(value);
                    }
                    if (select_i == 2) {
                        NewJFrame.jProgressBar4.setMaximum(value);
                    }
                }
            });
        } 
        catch(InterruptedException ex) {
            // メッセージクラスをインスタンス
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        } 
        catch(InvocationTargetException ex) {
            // メッセージクラスをインスタンス
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        }
        catch(Exception e) {
            // メッセージクラスをインスタンス
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }
    }
    /**
     * Same codes on the fifth bar; the caller waits for the event thread to apply each call.
     */
    public void prog5(final int select_i,final int value){
        try{
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    if (select_i == 0) {
                        NewJFrame.jProgressBar5.setMinimum(0);
                    }
                    if (select_i == 1) {
                        NewJFrame.jProgressBar5.setValue(value);
                    }
                    if (select_i == 2) {
                        NewJFrame.jProgressBar5.setMaximum(value);
                    }
                }
            });
        } 
        catch(InterruptedException ex) {
            // メッセージクラスをインスタンス
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        } 
        catch(InvocationTargetException ex) {
            // メッセージクラスをインスタンス
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        }
        catch(Exception e) {
            // メッセージクラスをインスタンス
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }
    }
    /**
     * Same codes on the sixth bar; an unknown code such as 3 still goes through invokeAndWait but
     * changes nothing.
     */
    public void prog6(final int select_i,final int value){
        try{
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    if (select_i == 0) {
                        NewJFrame.jProgressBar6.setMinimum(0);
                    }
                    if (select_i == 1) {
                        NewJFrame.jProgressBar6.setValue(value);
                    }
                    if (select_i == 2) {
                        NewJFrame.jProgressBar6.setMaximum(value);
                    }
                }
            });
        } 
        catch(InterruptedException ex) {
            // メッセージクラスをインスタンス
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        } 
        catch(InvocationTargetException ex) {
            // メッセージクラスをインスタンス
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        }
        catch(Exception e) {
            // メッセージクラスをインスタンス
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }
    }
}
