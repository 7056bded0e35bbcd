/*
 * Orders strings by their digit runs compared pairwise as integers, falling back to
 * String.compareTo when all shared runs are equal. For example, "img2" against "img10" compares 2
 * with 10 and returns -1, where a plain string compare would put "img10" first.
 */
package fs.tree;

import java.util.ArrayList;

public class NaturalOrderComparator implements ItemComparator {

    @Override
    public int compare(Object left, Object right) {
        return compareNumeric((String) left, (String) right);
    }

    public int compareNumeric(String one, String two) {

        int returnValue;

        ArrayList n1 = NumberParser.extractNumbers(one);
        ArrayList n2 = NumberParser.extractNumbers(two);

        // compare the numbers
        for (int i = 0; i < n1.size() && i < n2.size(); ++i) {

            // A run too large for int parses as -1 and so sorts before any valid number.
            int number1 = NumberParser.parseIntSafe((String) n1.get(i));
            int number2 = NumberParser.parseIntSafe((String) n2.get(i));

            if (number1 > number2) {
                return 1;
            } else if (number1 < number2) {
                return -1;
            }
        }
        // If numbers are equals do a string compare !
        returnValue = one.compareTo(two);
        return returnValue;
    }
}
