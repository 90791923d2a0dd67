/*
 * Pulls text out with case-insensitive regular expressions. Each method compiles the given pattern
 * and scans the whole input. It returns capture group 1 of the last match, or an empty string when
 * nothing matches or when an error is reported through mes_class.
 */
package jp.garvafen.shimarisu.ch;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class reg_chu_class {
    public String reg_chu(String reg_st, String regex){
        String chu_st="";
        try{
            int flag=Pattern.CASE_INSENSITIVE;
            Pattern pattern = Pattern.compile(regex,flag);
            Matcher matcher= pattern.matcher(reg_st);
            // Each find overwrites chu_st, so the last match wins: input "a1 a2" with regex
            // "a(\d)" returns "2". A pattern with no group makes group(1) throw; the broad catch
            // below reports that and returns "".
            while (matcher.find()) {
                chu_st=matcher.group(1);
            }
        }catch(NullPointerException e){
            mes_class ins2=new mes_class(); ins2.mes_sub(e.toString());
        }catch(Exception e){
            mes_class ins2=new mes_class(); ins2.mes_sub(e.toString());
        }
        return chu_st;
    }    
    public String reg_chu_DOTALL(String reg_st, String regex){
        String chu_st="";
        try{
            // DOTALL also lets "." match line breaks, so a group can span several lines of a
            // fetched page.
            int flag=Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
            Pattern pattern = Pattern.compile(regex,flag);
            Matcher matcher= pattern.matcher(reg_st);
            while (matcher.find()) {
                chu_st=matcher.group(1);
            }
        }catch(NullPointerException e){
            mes_class ins2=new mes_class(); ins2.mes_sub(e.toString());
        }catch(Exception e){
            mes_class ins2=new mes_class(); ins2.mes_sub(e.toString());
        }
        return chu_st;
    }
}
