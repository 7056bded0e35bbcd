/*
 * Holds static helpers that pull digit runs out of names and judge lists of them.
 * findFirstDifference scans adjacent pairs for the first number column that grows, and
 * hasDuplicateColumn uses that column to look for repeats. isConsecutive reports true only for a
 * single-entry list. SmartSorter picks its sort strategy from these answers.
 */
package fs.tree;

import android.util.Log;

import app.logging.LogcatCollector;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberParser {

    private final static String TAG = NumberParser.class.getSimpleName();

    public static int findColumnIndex(ArrayList names) {
        return findFirstDifference(names);
    }

//    Extracts numbers from a string, numbers do not need to be consecutive.
    public static ArrayList extractNumbers(String name) {
        // The greedy pattern returns runs as strings, e.g. "a12b3" gives ["12", "3"].
        Pattern regex = Pattern.compile("\\d+", 0);
        Matcher regexMatcher = regex.matcher(name);
        ArrayList list = new ArrayList();

        while (regexMatcher.find()) {
            list.add(regexMatcher.group());
        }
        return list;
    }

    public static boolean isConsecutive(ArrayList names) {
        if (names.size() <= 0) return false;

        ArrayList numberLists = new ArrayList();

        for (Object item : names) {
            numberLists.add(extractNumbers((String) item));
        }

        // With one name, the comparison loop inside never runs, so the column value does not
        // matter.
        int column = findFirstDifference(names);
        return isConsecutiveAt(names, numberLists, column);
    }

    //    Only a list with at most one entry counts as consecutive.
    private static boolean isConsecutiveAt(
            ArrayList names, ArrayList numberLists, int columnIndex) {

        if (numberLists.size() > 1)
            return false;

        // Iterate and check for consecutiveness
        for (int i = 0; i < numberLists.size() - 1; ++i) {
            String temp = (String) ((ArrayList) numberLists.get(i)).get(columnIndex);
            int iTemp = parseIntSafe(temp);

            temp = (String) ((ArrayList) numberLists.get(i + 1)).get(columnIndex);
            int iNext = parseIntSafe(temp);

            if (iTemp + 1 != iNext)
                return false;
        }
        return true;
    }

    //    Compare each column to find the first presence of a numerical difference starting from left
//    to right.
    private static int findFirstDifference(ArrayList names) {

        // Validate the list size for iteration.
        if (names.size() <= 1)
            return -1;

        // Declared outside the try so the catch can log the pair being compared.
        String temp = "";
        String next = "";

        try {
            // Returns the first column j where the next name's number is larger. For ["ep1 part3",
            // "ep1 part4"] the runs are [1,3] and [1,4], so j=1. Decreases are ignored, and if no
            // pair grows the result is 0.
            for (int i = 0; i < names.size() - 1; ++i) {

                temp = (String) names.get(i);
                next = (String) names.get(i + 1);
                ArrayList numbers = extractNumbers(temp);
                ArrayList nextNumbers = extractNumbers(next);

                int size1 = numbers.size();
                int size2 = nextNumbers.size();

                int limit = 0;
                if (size1 > size2)
                    limit = size2;
                else
                    limit = size1;

                // Names without digits are skipped as a pair.
                if (size1 != 0 && size2 != 0 && limit != 0) {

                    for (int j = 0; j < limit; ++j) {
                        int number = parseIntSafe((String) numbers.get(j));
                        int nextNumber = parseIntSafe((String) nextNumbers.get(j));

                        if (number != nextNumber && nextNumber > number) {
                            return j;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On any exception, a LogcatCollector is started, the offending pair is logged, and -1
            // is returned, the same value as for too few names.
            new LogcatCollector().start();
            Log.e(TAG, "temp : " + temp + "  next : " + next);
            return -1;
        }
        return 0;
    }

    /**
     * Non-numeric or overflowing input such as "99999999999" yields -1 instead of throwing.
     */
    public static int parseIntSafe(String numberStr) {

        try {
            return Integer.parseInt(numberStr);
        } catch (Exception e) {
            return -1;
        }
    }

//    Checks whether a later entry repeats the number that the second entry has in the
//    first differing column.

    public static boolean hasDuplicateColumn(ArrayList names) {
        return containsRepeatedColumn(names);
    }

    private static boolean containsRepeatedColumn(ArrayList names) {
        if (names.size() <= 1) return false;

        // -1 comes from fewer than two names or from a failure while scanning.
        int columnIndex = findColumnIndex(names);
        if (columnIndex == -1) {
            return false;
        }

        String temp = "";
        String next = "";
        // The reference number is taken from the second entry, at index 1.
        ArrayList numbers = extractNumbers((String) names.get(1));

        if (columnIndex < numbers.size()) {
            temp = (String) numbers.get(columnIndex);
        } else {
            return false;
        }

        // Only indices 2 through size-2 are checked. For ["a1","a2","a2","a3"] the column is 0 and
        // index 2 repeats "2", so the result is true. For ["a1","a2","a2"] the loop never runs, so
        // the result is false.
        for (int i = 2; i < names.size() - 1; ++i) {

            numbers = extractNumbers((String) names.get(i));

            if (columnIndex < numbers.size()) {
                next = (String) numbers.get(columnIndex);
            } else {
                continue;
            }

            if (parseIntSafe(temp) == parseIntSafe(next)) {
                return true;
            }
        }
        return false;
    }
}
