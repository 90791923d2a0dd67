/*
 * Tests, ignoring case, whether a regular expression matches anywhere in a string, and reports
 * errors through the message area.
 */
package jp.garvafen.shimarisu.ch;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class reg_bool_class {
		public boolean  reg_bool(String web_st,String regex){
                boolean find_bool=false;
                try {
                    Pattern p3 = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                    Matcher m = p3.matcher(web_st);
                    // find() looks for a match anywhere in the text, so "\\.jpg$" is true for
                    // "a/B.JPG". An invalid pattern or a null argument is logged and leaves the
                    // result false.
                    if (m.find()) {    
                        find_bool=true;
                    }else{
                        find_bool=false;
                    }
                  }catch (NullPointerException e) {
     mes_class ins2=new mes_class();
             ins2.mes_sub(e.toString());
 }catch (Exception e) {
     mes_class ins2=new mes_class();
             ins2.mes_sub(e.toString());
 }
                return find_bool;
                    }
}
