/*
 * Turns the numbers passed to BlaBlaLinearLayout.loadedDetails into display strings, using fixed
 * resource strings when a value is zero or negative.
 */
package ua.lorvotix.gd.recommandation.bla;

import android.content.Context;

import ua.lorvotix.gd.R;

class HowToShow {

    static String proposition(Context context, int tripsNumber) {
        // tripsNumber is both the plural quantity and the format argument, so 3 selects the plural
        // form for 3 and fills in 3.
        return tripsNumber > 0
                ? context.getResources()
                .getQuantityString(R.plurals.options, tripsNumber, tripsNumber)
                : context.getString(R.string.find);
    }

    static String price(Context context, int price) {
        return price > 0
                ? String.format(context.getString(R.string.from_price), price)
                : context.getString(R.string.not_available);
    }

    static String duration(Context context, int duration) {
        String response;
        if (duration > 0) {
            // Integer division drops leftover seconds: 5400 gives 1 and 30, while 59 gives 0 and 0
            // but still uses the duration format.
            long hours = duration / 3600;
            long minutes = (duration % 3600) / 60;
            response = String.format(context.getString(R.string.approximate_duration), hours, minutes);
        } else {
            response = context.getString(R.string.not_available);
        }
        return response;
    }
}
