/*
 * Builds display text for the ticket screens from resources and API model objects. The outputs are
 * a styled app title, trip durations, seat class labels, title-cased names, masked card numbers,
 * operation type labels, and a line with the date, train and route. The two operation type methods
 * both reduce a type list to a single code through getBestOperationType before picking a string.
 * getTicketData starts its line with a date made by createTimeDescriptionString, and the Spanned
 * results carry colour and font spans.
 */
package ua.lorvotix.gd.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.lorvotix.gd.logic.utils.FontTypefaceSpan;
import com.lorvotix.railway.api.model.payment.Card;
import com.lorvotix.railway.api.model.rail.train.SeatsClass;
import com.lorvotix.railway.api.model.rail.train.TimeSpan;
import com.lorvotix.railway.api.model.rail.train.Train;

import java.util.Calendar;
import java.util.Locale;

import ua.lorvotix.gd.R;

public class TextAppearanceHelper {

    /**
     * Sets the whole title in the bundled font and the first colour. It then paints the last two
     * characters in the second colour and, if the title contains "COM", the three characters
     * before them grey. For a 10-character title, indices 5–7 are grey and indices 8–9 take the
     * second colour. The title needs at least two characters, and five when it contains "COM";
     * otherwise setSpan gets a negative start and throws.
     */
    public static Spanned getAppTitleSpan(Context context, int titleResource, int firstColorResource, int secondColorResource) {
        String titleText = context.getResources().getString(titleResource);
        int firstColor = ContextCompat.getColor(context, firstColorResource);
        int secondColor = ContextCompat.getColor(context, secondColorResource);
        SpannableString spannableString = new SpannableString(titleText);
        spannableString.setSpan(new FontTypefaceSpan(context, "Systopie-Bold.otf"), 0,
                spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(firstColor), 0,
                spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (titleText.contains("COM")) {
            int greyColor = ContextCompat.getColor(context, R.color.tickets_grey);
            spannableString.setSpan(new ForegroundColorSpan(greyColor), spannableString.length() - 5,
                    spannableString.length() - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(new ForegroundColorSpan(secondColor), spannableString.length() - 2,
                spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Joins days, rounded hours and rounded minutes from the TimeSpan with single spaces, each
     * through its plural resource and only when above zero. A zero span returns an empty Spanned.
     */
    public static Spanned getTripTime(Context context, TimeSpan timeSpan) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int days = timeSpan.getDays();
        if (days > 0) {
            stringBuilder.append(context.getResources().getQuantityString(R.plurals.days, days, days));
        }
        int hours = timeSpan.getRoundedHours();
        if (hours > 0) {
            // The separator is added only after an earlier part, so a span under a day starts
            // directly with the hours and no leading space.
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" ");
            }
            stringBuilder.append(context.getResources().getQuantityString(R.plurals.hours, hours, hours));
        }
        int minutes = timeSpan.getRoundedMinutes();
        if (minutes > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" ");
            }
            stringBuilder.append(context.getResources().getQuantityString(R.plurals.minutes, minutes, minutes));
        }
        return stringBuilder;
    }

    /**
     * Produces the same output from a plain minute count. For 1565 minutes: days 1565/1440 = 1,
     * hours (1565/60)%24 = 26%24 = 2, and minutes 1565%60 = 5. A negative count yields no positive
     * part and so an empty result.
     */
    public static Spanned getTripTime(Context context, int durationMinutes) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int days = durationMinutes / 24 / 60;
        if (days > 0) {
            stringBuilder.append(context.getResources().getQuantityString(R.plurals.days, days, days));
        }
        int hours = (durationMinutes / 60) % 24;
        if (hours > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" ");
            }
            stringBuilder.append(context.getResources().getQuantityString(R.plurals.hours, hours, hours));
        }
        int minutes = durationMinutes % 60;
        if (minutes > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" ");
            }
            stringBuilder.append(context.getResources().getQuantityString(R.plurals.minutes, minutes, minutes));
        }
        return stringBuilder;
    }

    /**
     * Parses "H:M" into total minutes, e.g. "26:05" gives 26*60+5 = 1565. Fields after the second
     * are ignored. A string without ":" throws ArrayIndexOutOfBoundsException, and non-numeric
     * parts throw NumberFormatException.
     */
    public static TimeSpan getTimeSpan(String timeSpanStr) {
        String[] arr = timeSpanStr.split(":");
        int spanMinutes = (Integer.valueOf(arr[0]) * 60) + Integer.valueOf(arr[1]);
        return new TimeSpan(spanMinutes);
    }

    public static String getTrainCarInfo(Context context, Train train, SeatsClass currentSeatsClass) {
        // Returns the train number, then ". ", then the seat class label from getClassName.
        return train.getNumber() + ". " + TextAppearanceHelper.getClassName(context, currentSeatsClass);
    }

    /**
     * Matches the class name case-insensitively against fixed keys; a null seatsClass or an
     * unmatched name keeps the third-class label. For "reserved", a positive integer subclass
     * picks the numbered reserved label, so subclass "2" formats it with 2. A missing, zero or
     * non-numeric subclass gives the plain reserved label.
     */
    public static String getClassName(Context context, SeatsClass seatsClass) {
        String nameToReturn = context.getString(R.string.str_class_third);
        if (seatsClass != null) {
            String src = seatsClass.getName();
            if (src.compareToIgnoreCase("first") == 0)
                nameToReturn = context.getString(R.string.str_class_first);
            else if (src.compareToIgnoreCase("second") == 0)
                nameToReturn = context.getString(R.string.str_class_second);
            else if (src.compareToIgnoreCase("third") == 0)
                nameToReturn = context.getString(R.string.str_class_third);
            else if (src.compareToIgnoreCase("reserved") == 0) {
                int reserveNumber = getNumeric(seatsClass.getSubclass());
                if (reserveNumber > 0) {
                    nameToReturn = context.getString(R.string.str_class_reserved_d, reserveNumber);
                } else {
                    nameToReturn = context.getString(R.string.str_class_reserved);
                }
            } else if (src.compareToIgnoreCase("non_reserved") == 0)
                nameToReturn = context.getString(R.string.str_class_nonreserved);
            else if (src.compareToIgnoreCase("comfortable") == 0)
                nameToReturn = context.getString(R.string.str_class_comfortable);
        }
        return nameToReturn;
    }

    /**
     * Uses the same key mapping for a raw name, without subclass numbering; a null src throws
     * NullPointerException at the first comparison.
     */
    public static String getClassName(Context context, String src) {
        String nameToReturn = context.getString(R.string.str_class_third);
        if (src.compareToIgnoreCase("first") == 0)
            nameToReturn = context.getString(R.string.str_class_first);
        else if (src.compareToIgnoreCase("second") == 0)
            nameToReturn = context.getString(R.string.str_class_second);
        else if (src.compareToIgnoreCase("third") == 0)
            nameToReturn = context.getString(R.string.str_class_third);
        else if (src.compareToIgnoreCase("reserved") == 0)
            nameToReturn = context.getString(R.string.str_class_reserved);
        else if (src.compareToIgnoreCase("non_reserved") == 0)
            nameToReturn = context.getString(R.string.str_class_nonreserved);
        else if (src.compareToIgnoreCase("comfortable") == 0)
            nameToReturn = context.getString(R.string.str_class_comfortable);
        return nameToReturn;
    }

    /**
     * Returns -1 for null or unparsable text. Callers above treat that, like 0, as "no number" by
     * testing for greater than zero.
     */
    private static int getNumeric(String str) {
        int output = -1;
        if (str != null)
            try {
                output = Integer.parseInt(str);
            } catch (NumberFormatException e) {
            }
        return output;
    }

    /**
     * Lowercases the input with the default locale, then title-cases the first character of the
     * string and the first character after each space character or hyphen, so "ab cd-ef" becomes
     * "Ab Cd-Ef". Any other character, digits included, clears the flag, so "1st" stays "1st".
     */
    public static String properCase(String inputVal) {
        String s = inputVal.toLowerCase();
        StringBuilder result = new StringBuilder("");
        boolean nextTitleCase = true;
        for (char c : s.toCharArray()) {
            if (Character.isSpaceChar(c)) {
                nextTitleCase = true;
            } else if (c == '-') {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                c = Character.toTitleCase(c);
                nextTitleCase = false;
            }

            result.append(c);
        }

        return result.toString();
    }

    /**
     * Drops the final character; an empty string comes back unchanged and null throws.
     */
    public static String removeLastChar(String s) {
        if (s.length() > 0) {
            s = s.toString().substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * Puts twelve asterisks before the card's pan4 value and splits the first sixteen characters
     * into four groups, so "1234" gives "**** **** **** 1234". A pan4 shorter than four characters
     * makes subSequence throw, and characters past the sixteenth are dropped.
     */
    public static String getFormattedCardNumber(Card card) {
        StringBuilder builder = new StringBuilder();
        builder.append("************");
        builder.append(card.getPan4());
        return builder.subSequence(0, 4) + " " + builder.subSequence(4, 8) + " " + builder.subSequence(8, 12) +
                " " + builder.subSequence(12, 16);
    }

    /**
     * Returns an empty string for null or empty input. Otherwise it returns the description for
     * the code that getBestOperationType picks, so "1,2" maps through "2" to the must-print
     * description.
     */
    public static String getOperationTypeDescription(Context context, String operationTypes) {
        String result = "";
        if (operationTypes != null && !operationTypes.equals("")) {
            switch (getBestOperationType(operationTypes)) {
                case "1": {
                    result = context.getString(R.string.booking_service_description);
                    break;
                }
                case "2": {
                    result = context.getString(R.string.must_print_description);
                    break;
                }
                case "3": {
                    result = context.getString(R.string.e_ticket_description);
                    break;
                }
                default: {
                    result = context.getString(R.string.e_ticket_description);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Makes the same selection as getOperationTypeDescription but returns the short name string
     * for the chosen code.
     */
    public static String getOperationTypeName(Context context, String operationTypes) {
        String result = "";
        if (operationTypes != null && !operationTypes.equals("")) {
            switch (getBestOperationType(operationTypes)) {
                case "1": {
                    result = context.getString(R.string.booking_service);
                    break;
                }
                case "2": {
                    result = context.getString(R.string.must_print);
                    break;
                }
                case "3": {
                    result = context.getString(R.string.e_ticket);
                    break;
                }
                default: {
                    result = context.getString(R.string.e_ticket);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Checks for the digits by substring in priority order 3, then 2, then 1, so "1,2" gives "2"
     * and "12" also gives "2". A digit inside a longer code counts too, so "10" gives "1". Null,
     * empty or text with none of these digits falls back to "3".
     */
    public static String getBestOperationType(String operationTypes) {
        String result;
        if (operationTypes != null && !operationTypes.equals("")) {
            if (operationTypes.contains("3")) {
                result = "3";
            } else if (operationTypes.contains("2")) {
                result = "2";
            } else if (operationTypes.contains("1")) {
                result = "1";
            } else {
                result = "3";
            }
        } else {
            result = "3";
        }
        return result;
    }

    /**
     * Returns an empty string unless all four values are present. Otherwise it builds "date :
     * train departure - arrival".
     */
    public static CharSequence getTicketData(Context context, Calendar departureTime,
                                             String departureStationName, String arrivalStationName, String trainNumber) {
        CharSequence ticketDescription = "";

        if (departureTime != null && departureStationName != null && arrivalStationName != null && trainNumber != null) {
            // The SpannableStringBuilder constructor copies the spans of the Spanned it wraps, so
            // the date keeps its black colour span while the appended text gets no colour span.
            SpannableStringBuilder builder = new SpannableStringBuilder(createTimeDescriptionString(context, departureTime));
            builder.append(" : ");
            builder.append(trainNumber).append(" ");
            builder.append(departureStationName).append(" - ");
            builder.append(arrivalStationName);

            ticketDescription = builder;
        }


        return ticketDescription;
    }

    /**
     * Formats "day month year", taking the month name from R.array.month_name at the zero-based
     * Calendar.MONTH index, so the array needs twelve entries starting with January. Digits are
     * formatted with the default locale.
     */
    private static CharSequence createTimeDescriptionString(Context context, Calendar cal) {
        String description = String.format(Locale.getDefault(),
                "%d %s %s",
                cal.get(Calendar.DAY_OF_MONTH),
                context.getResources().getStringArray(R.array.month_name)[cal.get(Calendar.MONTH)],
                cal.get(Calendar.YEAR));
        SpannableStringBuilder builder = new SpannableStringBuilder(description);
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

}
