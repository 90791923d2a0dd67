/*
 * Pauses the calling thread for the given number of milliseconds, logging a start message first
 * and reporting an interruption instead of throwing it.
 */
package jp.garvafen.shimarisu.his;

public class wait_class {

    //待ち時間(ミリ秒)を指定
    public void wait_sub(int wait_time) {
        mes_class ins2 = new mes_class();
        ins2.mes_sub("wait開始");
        try {
            Thread.sleep(wait_time);
        } catch (NumberFormatException e) {
            ins2.mes_sub(e.toString());
        } catch (InterruptedException e) {
            ins2.mes_sub(e.toString());
        }

    }
}
