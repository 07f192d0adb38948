/*
 * Builds the seat-map view of one car. It picks one seat group from mapGroupSeats, namely the
 * deck-th smallest numeric group key, and puts that group's seat keys into numeric order. It then
 * inflates one button per seat into the rows of the car_reserved_double_decker layout. The seat
 * count chooses the row pattern: 23, 59, 62 and 72 each have their own arrangement, and any other
 * count uses three plain rows. Some patterns add invisible buttons to leave gaps. getView also
 * resets the four seat-choice buttons held by viewParent, and it lowers the deck field when deck
 * exceeds the number of groups.
 */
package ua.lorvotix.gd.cartcar;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import ua.lorvotix.gd.R;

public class CarReservedDoubleDecker {

    private static final String TAG = CarReservedDoubleDecker.class.getSimpleName();

    private Context context;
    /**
     * Maps each group key, written as a decimal integer, to that group's seats. Each seat key maps
     * to a status string, which getView parses as an int.
     */
    private Map <String, Map <String, String>> mapGroupSeats;
    private String numCar;
    private int trainModel;
    /**
     * The 1-based position of the wanted group among the group keys sorted in ascending numeric
     * order. getView lowers it to the group count when it is larger.
     */
    private int deck;
    private int countSelectedSeats = 0;
    private String selectedSeats[] = {"null", "null", "null", "null"};
    /**
     * Selects the alternative 23-seat arrangement in getView and the alternative split in
     * reversePartOfArray. It starts false.
     */
    private boolean deck1 = false;
    /**
     * Must contain the four seat-choice buttons (btnFirstSeats to btnFourthSeats) that getView
     * resets.
     */
    private View viewParent;

    public CarReservedDoubleDecker(Context context, Map<String, Map<String, String>> mapGroupSeats, String numCar, int trainModel, int deck, View viewParent) {
        Log.d(TAG, "constructor");

        this.context = context;
        this.mapGroupSeats = mapGroupSeats;
        this.numCar = numCar;
        this.trainModel = trainModel;
        this.deck = deck;
        this.viewParent = viewParent;
    }

    public View getView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each call inflates a fresh view without a parent, so the caller must attach the returned
        // view itself.
        View view = inflater.inflate(R.layout.car_reserved_double_decker, null);

// *** find num car TextView ***

        TextView tvCarNum = view.findViewById(R.id.tvCarNum);
        tvCarNum.setText(numCar);

// *** find linear layout ***
        LinearLayout llRowOne = view.findViewById(R.id.llRowOne);
        LinearLayout llRowTwo = view.findViewById(R.id.llRowTwo);
        LinearLayout llRowThree = view.findViewById(R.id.llRowThree);
        LinearLayout llRowOne_1011 = view.findViewById(R.id.llRowOne_1011);
        LinearLayout llRowThree_1011 = view.findViewById(R.id.llRowThree_1011);
        LinearLayout llRowFour_1011 = view.findViewById(R.id.llRowFour_1011);
        LinearLayout llRowOne_1101ab = view.findViewById(R.id.llRowOne_1101db);
        LinearLayout llRowTwo_1101ab= view.findViewById(R.id.llRowTwo_1101db);
        LinearLayout llRowFour_1101ab = view.findViewById(R.id.llRowFour_1101db);
        LinearLayout llRowThree_0011 = view.findViewById(R.id.llRowThree_0011);
        LinearLayout llRowFour_0011 = view.findViewById(R.id.llRowFour_0011);
        LinearLayout llRowOne_11011 = view.findViewById(R.id.llRowOne_11011);
        LinearLayout llRowTwo_11011 = view.findViewById(R.id.llRowTwo_11011);
        LinearLayout llRowThree_11011 = view.findViewById(R.id.llRowThree_11011);
        LinearLayout llRowFour_11011 = view.findViewById(R.id.llRowFour_11011);

// *** Buttons for choosing seats
        Button btnFirstSeat = viewParent.findViewById(R.id.btnFirstSeats);
        Button btnSecondSeats = viewParent.findViewById(R.id.btnSecondSeats);
        Button btnThirdSeats = viewParent.findViewById(R.id.btnThirdSeats);
        Button btnFourthSeats = viewParent.findViewById(R.id.btnFourthSeats);

        btnFirstSeat.setBackgroundResource(R.drawable.car_white_btn);
        btnFirstSeat.setText("");
        btnSecondSeats.setBackgroundResource(R.drawable.car_white_btn);
        btnSecondSeats.setText("");
        btnThirdSeats.setBackgroundResource(R.drawable.car_white_btn);
        btnThirdSeats.setText("");
        btnFourthSeats.setBackgroundResource(R.drawable.car_white_btn);
        btnFourthSeats.setText("");


        // Group keys are collected as ints so they sort numerically: 2 comes before 10, which
        // string order would not give. A non-numeric key throws NumberFormatException.
        int arrCompartments[] = new int[mapGroupSeats.size()];
        int i = 0;
        for (Map.Entry<String, Map<String, String>> groupSeats : mapGroupSeats.entrySet()) {
            String numCompartment = groupSeats.getKey();
            int intGroupSeats = Integer.valueOf(numCompartment);
            arrCompartments[i++] = intGroupSeats;
        }

        //Сортировка
        Arrays.sort(arrCompartments);
        // Example: with groups 1 and 2 and deck 3, deck becomes 2 and the second group is used. An
        // empty map, or a deck below 1, produces a negative index and throws.
        deck = deck <= arrCompartments.length ? deck : arrCompartments.length;

        // The lookup key is rebuilt from the parsed number, so it only matches group keys written
        // without leading zeros.
        String numGroupSeats = String.valueOf(arrCompartments[deck-1]);
        Map<String, String> mapSeats = mapGroupSeats.get(numGroupSeats);


        // A 126-seat group is cut to 59 seats. A group of any other size keeps all its seats.
        int seatsCount = mapSeats.size();
        switch (mapSeats.size()) {
            case 126:
                seatsCount = 59;
                break;
        }


        String[] arrSeats = new String[seatsCount];
        int s = 0;

        // Of a 126-seat group only the first 59 keys are taken, so which seats are kept depends on
        // the map's iteration order.
        for (Iterator<String> it = mapSeats.keySet().iterator(); it.hasNext();){
            String numSeat = it.next();
            // Left-pads the key with zeros to four characters: 7 becomes 0007 and 12a becomes
            // 012a. Keys already four or more characters long stay unchanged.
            for (int k = 0; k < 4; k++) {
                if(numSeat.length()<4) numSeat = "0"+numSeat;
            }

            // The extra zero keeps each a-seat right after its plain number once sorted. 12a
            // becomes 0012a, which sorts after 0012 and before 0013. Left as 012a, it would sort
            // after 0120.
            if(numSeat.trim().endsWith("a")){
                numSeat = "0"+numSeat;
            }

            if(s<seatsCount) {
                arrSeats[s++] = numSeat;
            }
        }

        // Because every key is padded to the same width, a lexical sort gives numeric seat order.
        Arrays.sort(arrSeats);

        // Strips the padding so each entry matches its map key again: 0007 becomes 7 and 0012a
        // becomes 12a. The loop bound is re-read as the string shrinks, so for 0007 three zeros
        // are removed and then the loop stops. Seat keys must therefore not begin with a zero of
        // their own, or the status lookup below will not find them.
        for (int l = 0; l < arrSeats.length; l++) {
            for (int m = 0; m < arrSeats[l].length() + 1; m++) {
                if (arrSeats[l].startsWith("0")) {
                    arrSeats[l] = arrSeats[l].substring(1);
                }
            }
        }

        //поменять места(спаренные ряды)
        if(arrSeats.length==23){
            arrSeats=reversePartOfArray(arrSeats);
        }

        String statusSeat;
        int intStatusSeat;
        int countSeats = 0;
        int counter=0;
        for (int z = 0; z < arrSeats.length; z++) {
            String numSeat = arrSeats[z];
            statusSeat = mapSeats.get(numSeat);

            // statusSeat is null when the seat key is missing from mapSeats, and Integer.valueOf
            // then throws NumberFormatException. A status above 5 gets the faded background; 5 or
            // less gets the plain one.
            intStatusSeat = Integer.valueOf(statusSeat);
            // create a new seat button
            View btnView = inflater.inflate(R.layout.btn_car_non_reserved, null);
            // btnView, not btn, is what gets added to a row. That is why setVisibility on btnView
            // hides the whole cell.
            Button btn = btnView.findViewById(R.id.btnSeat);

            if (intStatusSeat > 5) {
                btn.setBackgroundResource(R.drawable.car_white_tr20_btn);
            } else {
                btn.setBackgroundResource(R.drawable.car_white_btn);
            }
            try {
                // A missing color resource only logs a warning. The seat still gets its number and
                // its row.
                btn.setTextColor(ContextCompat.getColor(context, R.color.color_primary));
            }
            catch (Resources.NotFoundException e) {
                Log.w(TAG, "Resources not found Exception");
            }

            btn.setText(numSeat);

            // countSeats cycles through the row positions of the chosen pattern and is reset to 0
            // after the last row. In the gap cases, z-- repeats a seat index so the same seat is
            // placed again. counter, compared with z, decides how many hidden passes come first.
            switch (arrSeats.length) {
                case 23:
                    if (deck1) {
                        countSeats++;
                        if (z <= 3) {
                            if (z == 0 || z == 1) {
                                btn.setLayoutParams(getMargin(true));
                            }
                            if (countSeats == 1) llRowThree_0011.addView(btnView);
                            if (countSeats == 2) {
                                llRowFour_0011.addView(btnView);
                                countSeats = 0;
                            }
                        }
                        if (z >= 4 && z <= 11) {
                            if (countSeats == 1) llRowThree_11011.addView(btnView);
                            if (countSeats == 2) {
                                llRowFour_11011.addView(btnView);
                                countSeats = 0;
                            }
                        }

                        if (z >= 12 && z <= 18) {
                            if (z == 18) llRowOne_11011.addView(btnView);
                            else {
                                if (countSeats == 1) llRowTwo_11011.addView(btnView);
                                if (countSeats == 2) {
                                    llRowOne_11011.addView(btnView);
                                    countSeats = 0;
                                }
                            }
                        }

                        if (z >= 19) {
                            if (z == 19 || z == 20) llRowOne.addView(btnView);
                            if (z == 21 || z == 22) llRowThree.addView(btnView);
                        }


                        counter++;
                        break;
                    } else {
                        // Seats 0 to 14 alternate between row one (8 seats) and row two (7 seats).
                        // Seats 15 to 22 all go to row three.
                        countSeats++;
                        // Indices 2, 3 and 16 are the second button of rows one, two and three,
                        // and each gets the 70 px left margin.
                        int[] arr = {2, 3, 16};

                        if (z < 15) {
                            if (isInRange(z, arr)) {
                                btn.setLayoutParams(getMargin(true));
                            }
                        }
                        if (z >= 15) {
                            if (isInRange(z, arr)) {
                                btn.setLayoutParams(getMargin(true));
                            }
                            llRowThree.addView(btnView);
                            // This break leaves the switch, so seats from index 15 on skip the row
                            // one/two alternation.
                            break;
                        }

                        if (countSeats == 1) llRowOne.addView(btnView);
                        if (countSeats == 2) {
                            llRowTwo.addView(btnView);
                            countSeats = 0;
                        }
                    }
                    break;

                case 59:
                    // Four-row cycle: each column of the 11011 rows holds four consecutive seats.
                    countSeats++;

                    if (countSeats == 1) llRowOne_11011.addView(btnView);
                    if (countSeats == 2) llRowTwo_11011.addView(btnView);
                    if (countSeats == 3) llRowThree_11011.addView(btnView);
                    if (countSeats == 4) {
                        llRowFour_11011.addView(btnView);
                        countSeats = 0; // обнулить для нового ряда
                    }

                    if (z == 46) {
                        btn.setLayoutParams(getMargin(true));
                    }

                    // leave a gap: hide this button and place the same seat again
                    if (z == 2 || z == 44) {
                        // counter moves in step with z, so at z == 2 the first pass finds counter
                        // equal to z. That button is hidden, and z-- makes the loop place seat 2
                        // again. On the second pass counter is 3, so counter is set back to 2 and
                        // the seat shows. The hidden button still takes a row position, so the
                        // four-row cycle shifts by one.
                        if (counter == z) {
                            btnView.setVisibility(View.INVISIBLE);
                            z--;
                        } else{
                            counter = z;
                        }
                    }
                    if (z == 46) {
                        // Accepting counter up to z + 2 places seat 46 four times. When counter is
                        // 46, 47 and 48, the button is hidden; at 49 no condition matches and the
                        // fourth button shows. The margin above is set on every one of these
                        // passes.
                        if (counter == z || counter == z + 1 || counter == z + 2) {
                            btnView.setVisibility(View.INVISIBLE);
                            z--;
                        } else{
                            counter = z;
                        }
                    }

                    counter++;

                    break;


                case 62:
                    countSeats++;

                    // Seats 0 to 4 all go into one row, because countSeats is reset after each of
                    // them. Seats 5 to 10 then alternate between rows three and four of the 1011
                    // rows.
                    if (z <= 10) {
                        if (z <= 4) {
                            llRowOne_1011.addView(btnView);
                            countSeats = 0; // обнулить для нового ряда
                        } else {
                            if (countSeats == 1) llRowThree_1011.addView(btnView);
                            if (countSeats == 2) {
                                llRowFour_1011.addView(btnView);
                                countSeats = 0; // обнулить для нового ряда
                            }
                        }

                        // leave a gap: hide this button and place the same seat again
                        if (z == 7 || z == 9) {
                            // Two hidden passes occur here. The first lands in row three; the
                            // second lands in row four and resets countSeats. The gap therefore
                            // spans both rows before seat 7 or 9 shows in row three.
                            if (counter == z || counter == z + 1) {
                                btnView.setVisibility(View.INVISIBLE);
                                z--;
                            } else counter=z;
                        }

                    } else if (z <= 50) {

                        // Seats 11 to 50 (40 seats) fill ten columns of the four 11011 rows.
                        // countSeats is 0 after seat 10, so seat 11 starts in row one.
                        if (countSeats == 1) llRowOne_11011.addView(btnView);
                        if (countSeats == 2) llRowTwo_11011.addView(btnView);
                        if (countSeats == 3) llRowThree_11011.addView(btnView);
                        if (countSeats == 4) {
                            llRowFour_11011.addView(btnView);
                            countSeats = 0; // обнулить для нового ряда
                        }

                    } else if (z <= 61) {
                        // Seats 57 to 61 go one after another into row four of the 1101 rows.
                        // Seats 51 to 56 alternate between that group's rows one and two.
                        if (z >= 57) {
                            llRowFour_1101ab.addView(btnView);
                            countSeats = 0;
                        } else {
                            if (countSeats == 1) llRowOne_1101ab.addView(btnView);
                            if (countSeats == 2) {
                                llRowTwo_1101ab.addView(btnView);
                                countSeats = 0; // обнулить для нового ряда
                            }
                        }

                        // leave a gap: hide this button and place the same seat again
                        if (z == 53 || z == 55) {
                            // As with seats 7 and 9, this puts one hidden button in each of rows
                            // one and two.
                            if (counter == z || counter == z + 1) {
                                btnView.setVisibility(View.INVISIBLE);
                                z--;
                            } else{
                                counter = z;
                            }
                        }
                    }
                    counter++;
                    break;


                case 72:
                    countSeats++;

                    if (countSeats == 1) llRowOne_11011.addView(btnView);
                    if (countSeats == 2) llRowTwo_11011.addView(btnView);
                    if (countSeats == 3) llRowThree_11011.addView(btnView);
                    if (countSeats == 4) {
                        llRowFour_11011.addView(btnView);
                        countSeats = 0; // обнулить для нового ряда
                    }
                    // Seats 14, 15 and 59 get a 70 px left margin, and seat 12 gets a 70 px right
                    // margin. Repeated seats get the margin on every pass.
                    if( z == 14 || z == 15 || z == 59 ){
                        btn.setLayoutParams(getMargin(true));
                    }
                    if( z == 12 ){
                        btn.setLayoutParams(getMargin(false));
                    }

                    if( z == 13 || z == 59 ){
                        // Places three hidden buttons before seats 13 and 59, in the same way as
                        // before seat 46 of the 59-seat pattern.
                        if (counter == z || counter == z + 1 || counter == z + 2) {
                            btnView.setVisibility(View.INVISIBLE);
                            z--;
                        } else{
                            counter = z;
                        }
                    }
                    if( z == 15 || z == 57 ){
                        // Places one hidden button before seats 15 and 57, as before seat 2 of the
                        // 59-seat pattern.
                        if (counter == z) {
                            btnView.setVisibility(View.INVISIBLE);
                            z--;
                        } else{
                            counter = z;
                        }
                    }
                    counter++;
                    break;
                default:
                    // Any other seat count is dealt round-robin into three rows. Index 0 goes to
                    // row one, 1 to row two, 2 to row three, and 3 to row one again.
                    countSeats++;
                    if (countSeats == 1) llRowOne.addView(btnView);
                    if (countSeats == 2) llRowTwo.addView(btnView);
                    if (countSeats == 3) {
                        llRowThree.addView(btnView);
                        countSeats = 0;
                    }
                    break;
            }

        }
        return view;
    }

    public String[] getSelectedSeats() {
        // Returns the field array itself rather than a copy, so any change a caller makes to its
        // entries is seen by this object.
        return selectedSeats;
    }

    /**
     * Returns true when z equals any element of arr, found by a linear scan.
     */
    private boolean isInRange(int z, int[] arr) {
        boolean found = false;
        for (int i : arr) {
            if (z == i) {
                found = true;
                break;
            }
        }
        return found;
    }
    /**
     * Builds wrap-content params with a 70 px margin on the left (when left is true) or on the
     * right, and 2 px on the other sides. setMargins takes pixels, so the gap is not scaled for
     * screen density.
     */
    private LinearLayout.LayoutParams getMargin(boolean left){
        LinearLayout.LayoutParams p = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if(left)
            p.setMargins(70, 2, 2, 2);
        else
            p.setMargins(2, 2, 70, 2);

        return p;
    }

    /**
     * Splits arr into up to three consecutive parts, reverses the middle part and joins the parts
     * back together. For 23 seats with deck1 false the parts are 15, 8 and 0 long, so indices 15
     * to 22 come back reversed. With deck1 true they are 12, 7 and 4 long, which reverses indices
     * 12 to 18. Any other even length except 56 is split into halves, and the second half is
     * reversed.
     */
    private String[] reversePartOfArray(String[] arr) {

        int size1 = 0, size2=0, size3=0;
        switch(arr.length) {
            case 23:
                if (deck1) {
                    size1 = 12;
                    size3 = 4;
                }
                else
                    size1 = 15;
                size2 = (arr.length - size1 - size3);
                break;

            case 56:break;
            default:
                size1 = size2 = (arr.length/2);
                break;
        }

        String[] part1 = new String[size1];
        String[] part2 = new String[size2];
        String[] part3 = new String[size3];

        // Each element goes to the first part that still has a null slot. Using i as the index
        // into part1 works because part1 starts at arr[0].
        for(int i=0, start2=0, start3 =0; i<arr.length; i++){
            if(Arrays.asList(part1).contains(null)) part1[i]=arr[i];
            else if(Arrays.asList(part2).contains(null)) {
                part2[start2]=arr[i];
                start2++;
            }
            else {
                part3[start3]=arr[i];
                start3++;
            }
        }
        //reverse the middle part
        part2=reverse(part2);
        return combine(part1, part2, part3);
    }
    public static <T> T[] reverse(T[] array) {
        // Arrays.asList is backed by the array, so Collections.reverse reverses the array in
        // place, and the same array is returned.
        Collections.reverse(Arrays.asList(array));
        return array;
    }
    /**
     * Concatenates a, b and c, in that order, into a new array.
     */
    public static String[] combine(String[] a, String[] b, String[] c){
        int length = a.length + b.length + c.length;
        String[] result = new String[length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        System.arraycopy(c, 0, result, a.length+b.length, c.length);
        return result;
    }
}
