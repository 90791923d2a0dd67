/*
 * Returns capture group 1 of the last case-insensitive match of regex in reg_st, or "" when
 * nothing matches or an error is reported through mes_class.
 */
package jp.garvafen.shimarisu.his;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class reg_chu_class {

    public String reg_chu(String reg_st,String regex) {
        String chu_st = "";

        
        try {
            Pattern pattern = Pattern.compile(regex,Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(reg_st);

            // Each find overwrites chu_st, so "id=(\\d+)" over "id=1 id=2" returns "2".
            while (matcher.find()) {
                chu_st = matcher.group(1);
            }
            
            
        } catch(NullPointerException e){
            mes_class ins2 = new mes_class();
            ins2.mes_sub(e.toString());
        }catch(Exception ex){
            mes_class ins2 = new mes_class();
            ins2.mes_sub(ex.toString());
        }

        return chu_st;
    }

}
