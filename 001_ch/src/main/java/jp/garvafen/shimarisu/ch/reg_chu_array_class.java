/*
 * Collects capture-group text from every case-insensitive regular-expression match in a string
 * into a list without duplicates. A second method narrows those results to URLs ending in an image
 * extension.
 */
package jp.garvafen.shimarisu.ch;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class reg_chu_array_class {
		/**
		 * select_g 1 keeps group 1 of each match; 2 keeps "group1(group2)"; any other value
		 * returns an empty list. Entries keep the order they were first seen: text "a=1 b=2 a=1"
		 * with "(\\w)=(\\d)" and 2 gives [a(1), b(2)].
		 */
		public ArrayList<String> reg_chu(String reg_st,String regex, int select_g) {
                ArrayList<String> chu_lists =new ArrayList<String>();
                try {
                    Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(reg_st);
                    if (select_g == 1) {
                    while (matcher.find()) {
                        if (!chu_lists.contains(matcher.group(1))) {
                            chu_lists.add(matcher.group(1));
                        }
                    }
                }
                if (select_g == 2) {
                    while (matcher.find()) {
                        String item = matcher.group(1) + "(" + matcher.group(2) + ")";
                        if (!chu_lists.contains(item)) {
                            chu_lists.add(item);
                        }
                    }
                }
                } catch (NullPointerException e) {
                    // If the pattern has fewer groups than requested, group() throws; the error is
                    // logged and whatever was gathered before that point is returned.
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(e.toString());
                } catch (Exception e) {
                    mes_class ins2 = new mes_class();
                    ins2.mes_sub(e.toString());
                }
                return chu_lists;
                }
                
                //画像の拡張子で終わるURLだけを返す(拡張子指定ならjTextField47の拡張子)
                public ArrayList<String> reg_chu_img(String reg_st, String regex) {
                ArrayList<String> img_lists = new ArrayList<String>();
                String kakuchoshi = "jpg|jpeg|png|gif";
                // The checkbox replaces the default alternation with the text field's content.
                // That content is inserted unescaped, so it is read as regex syntax such as
                // "png|webp".
                if (NewJFrame.jCheckBox35.isSelected()) {
                    kakuchoshi = NewJFrame.jTextField47.getText();
                }
                reg_bool_class ins9 = new reg_bool_class();
                for (String url : reg_chu(reg_st, regex, 1)) {
                    // The test is anchored at the end and ignores case: "x/p.PNG" is kept, while
                    // "x/p.png?s=1" is dropped.
                    if (ins9.reg_bool(url, "\\.(" + kakuchoshi + ")$")) {
                        img_lists.add(url);
                    }
                }
                return img_lists;
                }
}
