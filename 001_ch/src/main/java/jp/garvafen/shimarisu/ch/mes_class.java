/*
 * Writes a message to standard output and to the main window's shared text area, adding a line
 * separator before the text and moving the caret to the end so the area scrolls down. Off the
 * event thread, the update is handed to that thread and the caller waits until it is done.
 */
package jp.garvafen.shimarisu.ch;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

//メッセージエリア処理用
public class mes_class {
    public void mes_sub(String mes){
            System.out.println(mes);
            // A thread whose name matches the default name of Swing's first event-dispatch thread
            // is treated as the event thread and updates the area directly.
            if (Thread.currentThread().getName().equals("AWT-EventQueue-0")) {
                // メインスレッドの場合
                NewJFrame.jTextArea1.append(System.getProperty("line.separator"));
                NewJFrame.jTextArea1.append(mes);
                // 自動スクロール
                NewJFrame.jTextArea1.setCaretPosition(NewJFrame.jTextArea1.getText().length());
            }
            // Any other thread uses invokeAndWait, so the caller continues only after the line is
            // shown; mes is effectively final, which lets the Runnable capture it.
            if (!Thread.currentThread().getName().equals("AWT-EventQueue-0")) {
                try{
                    SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                    // メインスレッド以外
                    NewJFrame.jTextArea1.append(System.getProperty("line.separator"));
                    NewJFrame.jTextArea1.append(mes);
                    // 自動スクロール
                    NewJFrame.jTextArea1.setCaretPosition(NewJFrame.jTextArea1.getText().length());
                    }});
                } 
                catch(InterruptedException ex) {
                    // メッセージクラスをインスタンス
                    mes_class ins2 = new mes_class();
                    // An interruption while waiting, or an exception thrown inside the Runnable,
                    // is reported by passing its text back into this same method.
                    ins2.mes_sub(ex.toString());
                } 
                catch(InvocationTargetException ex) {
                    // メッセージクラスをインスタンス
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(ex.toString());
                }
                catch(Exception ex) {
                    // メッセージクラスをインスタンス
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(ex.toString());
                }
            }
    }
}
