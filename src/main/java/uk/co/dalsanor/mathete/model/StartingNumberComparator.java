/*
 * Orders strings so that null comes first, then strings starting with digits in numeric order of
 * that leading number, then all other strings in natural String order.
 */
package uk.co.dalsanor.mathete.model;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StartingNumberComparator implements Comparator<String> {
    public static final String REGEX_STARTING_NUMBER = "^([\\d]+).*";
    public final static Pattern PATTERN_STARTING_NUMBERS = Pattern.compile(REGEX_STARTING_NUMBER, Pattern.CASE_INSENSITIVE);
    @Override
    public int compare(String o1, String o2) {

        if (o1 == null && o2 == null){
            return 0;
        } else if (o1 == null && o2 != null) {
            return -1;
        } else if (o1 != null && o2 == null) {
            return 1;
        } else {
            Matcher matcher1 = PATTERN_STARTING_NUMBERS.matcher(o1);
            Matcher matcher2 = PATTERN_STARTING_NUMBERS.matcher(o2);
            int num1, num2;
            boolean hasStarter2 = matcher2.matches();
            boolean hasStarter1 = matcher1.matches();
            if (!hasStarter1 && !hasStarter2){
                //no starter numbers, default to string comparison
                return o1.compareTo(o2);
            } else if (!hasStarter1 && hasStarter2) {
                //no starter 1, has starter 2. This means 1 is after 2.
                return 1;
            } else if (hasStarter1 && !hasStarter2) {
                //starter 1, no starter 2. This means 1 is before 2
                return -1;
            } else {
                //starter 1 and starter 2, compare the two parsed ints.
                String str1 = matcher1.group(1);
                String str2 = matcher2.group(1);
                num1 = Integer.parseInt(str1);
                num2 = Integer.parseInt(str2);
                // The comparison is numeric, not textual: "9 a" sorts before "10 b" because 9 - 10
                // is negative. Equal leading numbers give 0 whatever follows, so "3a" and "3b"
                // tie. A leading digit run beyond int range makes parseInt throw
                // NumberFormatException.
                return num1 - num2;
            }
        }
    }
}
