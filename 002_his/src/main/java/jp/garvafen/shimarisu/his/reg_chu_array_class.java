/*
 * Gathers distinct capture-group text from each case-insensitive regex match, in first-seen order;
 * select_g 1 keeps group 1, 2 keeps "g1(g2)", any other value gives an empty list. Errors go to
 * mes_class.mes_sub and the items collected so far are returned.
 */
package jp.garvafen.shimarisu.his;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class reg_chu_array_class {
		public ArrayList<String> reg_chu(String reg_st,String regex, int select_g) {
                ArrayList<String> chu_lists =new ArrayList<String>();
                try {
                    Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(reg_st);
                    if (select_g == 1) {
                    while (matcher.find()) {
                        // contains drops repeats, but text that differs only in case is kept
                        // twice.
                        if (!chu_lists.contains(matcher.group(1))) {
                            chu_lists.add(matcher.group(1));
                        }
                    }
                }
                if (select_g == 2) {
                    while (matcher.find()) {
                        // Group 1 "foo" and group 2 "3" give "foo(3)"; a group that did not take
                        // part becomes "null".
                        String item = matcher.group(1) + "(" + matcher.group(2) + ")";
                        if (!chu_lists.contains(item)) {
                            chu_lists.add(item);
                        }
                    }
                }
                } catch (NullPointerException e) {
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(e.toString());
                } catch (Exception e) {
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(e.toString());
                }
                return chu_lists;
                }
                }
